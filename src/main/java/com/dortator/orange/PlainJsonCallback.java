package com.dortator.orange;

import com.alibaba.fastjson.JSONObject;

/** Answer to one of DortaTor's plain requests: the reply, or null when none came. */
public interface PlainJsonCallback {
    void callBack(JSONObject json);
}
