/*
 * An event payload with a tid, its agreed and not_agreed values as strings, and a list position.
 */
package com.dortator.lib_discover.model;

public class TongGanEventBean {
    public String tid;
    public String is_agreed;
    public String agreed;//点赞
    public String not_agreed;//踩
    public int position;
}
