/*
 * Eight integer counters in two matching sets, one with the shop_ prefix and one without, in a
 * BaseModel subclass.
 */
package com.dortator.libraryuser.model;

import com.orange.orangeutils.model.BaseModel;

public class O2OBean extends BaseModel {

    public int shop_product_num;
    public int shop_old_num;
    public int shop_new_num;
    public int shop_new_app_num;
    public int product_num;
    public int old_num;
    public int new_num;
    public int new_app_num;

}
