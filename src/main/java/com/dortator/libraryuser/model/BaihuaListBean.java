/*
 * Public-field holder pairing two DanPinBean lists, product_list and complete_list, each with its
 * own count string.
 */
package com.dortator.libraryuser.model;

import com.orange.orangeutils.model.BaseModel;

import java.util.ArrayList;

public class BaihuaListBean extends BaseModel {

    public String product_num;
    public String complete_num;
    public ArrayList<DanPinBean> product_list;
    public ArrayList<DanPinBean> complete_list;

}
