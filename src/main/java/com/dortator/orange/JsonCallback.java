package com.dortator.orange;

import org.json.JSONObject;

/**
 * Answer to one of DortaTor's typed requests: data is the reply parsed into the asked class (null
 * unless the reply says res 1), json the raw reply (null when none came).
 */
public interface JsonCallback {
    void callBack(Object data, JSONObject json);
}
