package com.orange.orangeutils.model;

import java.util.List;

/** The image upload's reply: the URLs the uploaded files are served at. */
public class UpLoadData extends BaseModel {
    public List<String> imgurl;
}
