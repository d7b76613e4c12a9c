package com.dortator.orange;

/** A typed POST failed: handled as a typed GET's failure. */
public class TypedPostErrorListener extends TypedErrorListener {
    public TypedPostErrorListener(DortaTor activity, String url, JsonCallback callback) {
        super(activity, url, callback);
    }
}
