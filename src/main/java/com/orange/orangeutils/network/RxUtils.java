package com.orange.orangeutils.network;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Parts of a multipart upload (RxApi.uploadPhoto): a text field, an image file. */
public final class RxUtils {

    public static MultipartBody.Part toRequestBodyOfText(String name, String value) {
        return MultipartBody.Part.createFormData(name, value);
    }

    public static MultipartBody.Part toRequestBodyOfImage(String name, File file) {
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
    }
}
