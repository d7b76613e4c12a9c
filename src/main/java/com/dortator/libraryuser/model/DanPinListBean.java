/*
 * Wraps a single list of DanPinBean items in a BaseModel subclass.
 */
package com.dortator.libraryuser.model;

import com.orange.orangeutils.model.BaseModel;

import java.util.ArrayList;

public class DanPinListBean extends BaseModel {
    public ArrayList<DanPinBean> list;
}
