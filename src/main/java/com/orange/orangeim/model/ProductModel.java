package com.orange.orangeim.model;

/** A product of an order (image, name, price, count). */
public class ProductModel {
    public String img;
    public String pname;
    public String pprice;
    public String pnum;
}
