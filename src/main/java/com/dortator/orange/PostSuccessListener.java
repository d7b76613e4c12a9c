package com.dortator.orange;

/** A plain POST's reply: handled as a plain GET's. */
public class PostSuccessListener extends HttpSuccessListener {
    public PostSuccessListener(DortaTor activity, JsonCallback2 callback) {
        super(activity, callback);
    }
}
