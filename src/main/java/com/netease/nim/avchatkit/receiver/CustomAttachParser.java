/*
 * Turns a JSON message attachment into a typed CustomAttachment, and builds the matching JSON for
 * sending. packData writes an integer under "type" and an optional object under "msg". parse reads
 * the same two keys, picks a subclass by the type number and hands it the "msg" object to fill
 * itself.
 */
package com.netease.nim.avchatkit.receiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.model.CustomAttachment;
import com.netease.nim.avchatkit.model.ImOnlineTip;
import com.netease.nim.avchatkit.model.ImShopBean;
import com.netease.nim.avchatkit.model.ImShopOrderBean;
import com.netease.nim.avchatkit.model.ImShopVideoBean;
import com.netease.nim.avchatkit.model.UserResoursBean;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "msg";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // A missing "type" gives a null Integer whose unboxing throws here, so parse then
            // returns null through the catch block.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            // Types outside 1 to 5 leave attachment null, so parse returns null.
            switch (type) {
                case 1:
                    attachment = new ImShopBean();
                    break;
                case 2:
                    attachment = new ImOnlineTip();
                    break;
                case 3:
                    attachment = new ImShopOrderBean();
                    break;
                case 4:
                    attachment = new UserResoursBean();
                    break;
                case 5:
                    attachment = new ImShopVideoBean();
                    break;
            }

            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {

        }

        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // With null data the "msg" key is left out, so parse on the result passes null to
        // fromJson.
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
