/*
 * A BaseModel that holds four user strings: uid, imuid, nickname and thumb.
 */
package com.dortator.lib_discover.model;

import com.orange.orangeutils.model.BaseModel;

public class UserModel extends BaseModel {
    public String uid;
    public String imuid;
    public String nickname;
    public String thumb;
}
