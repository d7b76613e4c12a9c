/*
 * onCreate loads the backend's files into the JSONArray that the adapter reads. Tapping a row
 * downloads that file on a background thread while a loading indicator shows, then reports back on
 * the UI thread. The file keeps its file_name under the "file/" folder, so an earlier file with
 * the same name is overwritten.
 */
package com.orange.orangeim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeim.R;
import com.orange.orangeim.adapter.SelectFileAdapter;
import com.orange.orangeim.utils.StorageUtil;
import com.orange.orangeutils.network.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Picks a file to send in a chat (request 5): the files the backend keeps for the seller (rows
 * {type, file_name, size, url}). The picked one is fetched into the IM folder and answered with
 * result 501 and its "path".
 */
public class SelectFileActivity extends ImActivity {
    /**
     * Filled by getFile. The adapter and the click handler both index into this one array, so row
     * positions match.
     */
    private final JSONArray files = new JSONArray();
    private SelectFileAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_file);
        ListView listView = findViewById(R.id.listView);
        adapter = new SelectFileAdapter(this, files);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> download(files.getJSONObject(position)));
        api().getFile().enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                // The new entries are appended, not replaced.
                files.addAll(object.getJSONArray("list"));
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void download(JSONObject file) {
        loading(1);
        File target = new File(StorageUtil.getDirectory("file/"), file.getString("file_name"));
        new Thread(() -> {
            boolean fetched;
            // The whole body is read into memory with bytes() and written at once. The response
            // and the stream both close when the try ends.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(file.getString("url")).build()).execute();
                 OutputStream out = new FileOutputStream(target)) {
                fetched = response.isSuccessful();
                if (fetched) {
                    out.write(response.body().bytes());
                }
            } catch (IOException e) {
                fetched = false;
            }
            // fetched is assigned in several places and so cannot be captured by the lambda; done
            // is a final copy that can.
            boolean done = fetched;
            if (!done) {
                // A failed or non-2xx fetch removes the file the stream created or truncated, so
                // no partial file is ever answered.
                target.delete();
            }
            // Views and the activity result must be touched on the UI thread.
            runOnUiThread(() -> {
                loading(0);
                if (!done) {
                    oxToast("文件下载失败");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("path", target.getPath());
                setResult(501, data);
                finish();
            });
        }).start();
    }
}
