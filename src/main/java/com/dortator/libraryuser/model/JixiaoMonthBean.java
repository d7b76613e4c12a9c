/*
 * Holds only a list of MonthBean entries in a BaseModel subclass.
 */
package com.dortator.libraryuser.model;

import com.orange.orangeutils.model.BaseModel;

import java.util.ArrayList;

public class JixiaoMonthBean extends BaseModel {
    public ArrayList<MonthBean> list;
}
