/*
 * A Serializable entry with two strings, name and des, listed by HotKeyListModel.
 */
package com.dortator.lib_discover.model;

import java.io.Serializable;

public class HotKeyModel implements Serializable {
    public String name;
    public String des;
}
