package com.dortator.orange;

/** A plain POST's reply: handled as a plain GET's. */
public class PostSuccessListener extends HttpSuccessListener {
    public PostSuccessListener(DortaTor activity, PlainJsonCallback callback) {
        super(activity, callback);
    }
}
