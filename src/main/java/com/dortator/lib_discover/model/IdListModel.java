/*
 * A BaseModel response with a list of VideoDetailModel items and the UserModel held in im_info.
 */
package com.dortator.lib_discover.model;

import com.orange.orangeutils.model.BaseModel;
import com.orange.orangeutils.model.VideoDetailModel;

import java.util.ArrayList;

public class IdListModel extends BaseModel {
    public ArrayList<VideoDetailModel> list;
    public UserModel im_info;
}
