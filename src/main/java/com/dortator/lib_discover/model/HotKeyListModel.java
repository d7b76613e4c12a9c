/*
 * A BaseModel response that carries a list of HotKeyModel entries.
 */
package com.dortator.lib_discover.model;

import com.orange.orangeutils.model.BaseModel;

import java.util.ArrayList;

public class HotKeyListModel extends BaseModel {
    public ArrayList<HotKeyModel> list;
}
