/*
 * A BaseModel response with a list of VideoDetailModel items, which both list requests in
 * VideoPresenter read.
 */
package com.dortator.lib_discover.model;

import com.orange.orangeutils.model.BaseModel;
import com.orange.orangeutils.model.VideoDetailModel;

import java.util.ArrayList;

public class VideoListModel extends BaseModel {
    public ArrayList<VideoDetailModel> list;
}
