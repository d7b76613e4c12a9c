/*
 * One upload entry from VideoPresenter.postDetailReadTime: a tid and its recorded length divided
 * by 1000.
 */
package com.dortator.lib_discover.model;

import java.io.Serializable;

public class TongjiFindVideo implements Serializable {
    public String tid;
    public int length;
}
