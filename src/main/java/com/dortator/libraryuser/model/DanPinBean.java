/*
 * Serializable item record whose six fields, money and counts included, are all strings.
 */
package com.dortator.libraryuser.model;

import java.io.Serializable;

public class DanPinBean implements Serializable {
    public String pid;
    public String img;
    public String money;
    public String name;
    public String shop_num;
    public String num;
}
