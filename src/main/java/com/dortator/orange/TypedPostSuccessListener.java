package com.dortator.orange;

/** A typed POST's reply: handled as a typed GET's. */
public class TypedPostSuccessListener extends TypedSuccessListener {
    public TypedPostSuccessListener(DortaTor activity, Class clazz, JsonCallback callback) {
        super(activity, clazz, callback);
    }
}
