package com.orange.orangeim.model;

import java.util.ArrayList;

/** A customer's order (code, product count, amount, status 1-5, products). */
public class ImOrderListModel {
    public String id_code;
    public String product_num;
    public String cash;
    public int status;
    public ArrayList<ProductModel> product_list;
}
