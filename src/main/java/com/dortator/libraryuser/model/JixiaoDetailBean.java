/*
 * Adds two rate values, kept as strings, to every JixiaoBean field.
 */
package com.dortator.libraryuser.model;

public class JixiaoDetailBean extends JixiaoBean {
    public String ob_rate;
    public String reach_rate;
}
