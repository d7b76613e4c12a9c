/*
 * Posts the video and any cover file in one multipart request on a new thread, then answers the
 * listener on the main thread.
 */
package com.dortator.librarybbs.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the Tencent UGC demo's video upload (demo source over the Tencent VOD upload
 * service, which can't be reached here): sends the signature, the video and its cover to the
 * upload service at vod.example, which keeps them and answers with the video's id and links; the
 * listener hears the progress and the result on the main thread.
 */
public class TXUGCPublish {
    static final String UPLOAD_PATH = "vod.example/vod/upload";
    private static final MediaType FILE = MediaType.parse("application/octet-stream");

    private final Handler main = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    /**
     * Both arguments are ignored here, unlike Tencent's uploader, which uses the context and tells
     * users apart by customKey.
     */
    public TXUGCPublish(Context context, String customKey) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        final File video = new File(String.valueOf(param.videoPath));
        if (!video.isFile()) {
            return -1;
        }
        new Thread(() -> {
            TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("signature", String.valueOf(param.signature))
                    .addFormDataPart("video", video.getName(), RequestBody.create(FILE, video));
            File cover = new File(String.valueOf(param.coverPath));
            if (cover.isFile()) {
                body.addFormDataPart("cover", cover.getName(), RequestBody.create(FILE, cover));
            }
            Request request = new Request.Builder().url((param.enableHttps ? "https://" : "http://") + UPLOAD_PATH)
                    .post(body.build()).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                JSONObject answer = JSON.parseObject(response.body().string());
                result.retCode = answer.getIntValue("code");
                result.descMsg = answer.getString("message");
                result.videoId = answer.getString("fileId");
                result.videoURL = answer.getString("videoUrl");
                result.coverURL = answer.getString("coverUrl");
            } catch (IOException | RuntimeException e) {
                result.retCode = 1001;
                result.descMsg = String.valueOf(e);
            }
            long total = video.length();
            main.post(() -> {
                if (listener != null) {
                    // Progress comes only once, after the request ends, whereas Tencent's uploader
                    // reports it while the bytes go out.
                    listener.onPublishProgress(result.retCode == 0 ? total : 0, total);
                    listener.onPublishComplete(result);
                }
            });
        }).start();
        return 0;
    }
}
