package com.dortator.orange.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.dortator.orange.DortaTor;
import com.dortator.orange.JsonCallback;
import com.dortator.orange.data.UpLoadData;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * Uploads images as one multipart POST (the fields, then each file under its key, thumb0..N),
 * with a loading overlay over the given view (-1: none). The callback gets the reply parsed as
 * UpLoadData when it says res 1, and the raw reply.
 */
public class UploadTask {
	private static final String BOUNDARY = "----orange-upload";
	private final DortaTor activity;
	private final int loadingViewId;
	private final String url;
	private final Map<String, String> params;
	private final Map<String, File> files;
	private final JsonCallback callback;

	public UploadTask(DortaTor activity, int loadingViewId, String url, Map<String, String> params, Map<String, File> files, JsonCallback callback) {
		this.activity = activity;
		this.loadingViewId = loadingViewId;
		this.url = url.startsWith("http") ? url : activity.buildUrl(url);
		this.params = params;
		this.files = files;
		this.callback = callback;
	}

	/** The picked images: each one not already in the upload goes as thumb(its index); "+" is the add tile. */
	public void setImages(DortaTor activity, ArrayList<String> paths) {
		for (int i = 0; i < paths.size(); i++)
			if (!"+".equals(paths.get(i)) && !files.containsKey("thumb" + i))
				files.put("thumb" + i, new File(paths.get(i).replace("file://", "")));
	}

	public void setPhotos(DortaTor activity, ArrayList<String> paths) {
		setImages(activity, paths);
	}

	/** The uploaded images' addresses of a reply (its list), joined by ";" as the posts carry them. */
	public static String urls(JSONObject reply) {
		org.json.JSONArray urls = reply.optJSONArray("list");
		StringBuilder joined = new StringBuilder();
		for (int i = 0; urls != null && i < urls.length(); i++)
			joined.append(i > 0 ? ";" : "").append(urls.optString(i));
		return joined.toString();
	}

	/**
	 * Shows the overlay, uploads on a pool thread (not queued behind other AsyncTasks, such as a
	 * running code countdown) and hands the reply to the callback on the main thread.
	 */
	public void execute(String... ignored) {
		onPreExecute();
		AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
			String reply = upload();
			new Handler(Looper.getMainLooper()).post(() -> onPostExecute(reply));
		});
	}

	private void onPreExecute() {
		if (loadingViewId != -1)
			activity.showLoading(null, loadingViewId);
	}

	/** Sends the upload and returns the reply (null on failure), on the calling thread. */
	public String upload() {
		HttpURLConnection connection = null;
		DataOutputStream out = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			out = new DataOutputStream(connection.getOutputStream());
			for (Map.Entry<String, String> field : params.entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n").getBytes("UTF-8"));
				out.write(String.valueOf(field.getValue()).getBytes("UTF-8"));
				out.write("\r\n".getBytes("UTF-8"));
			}
			for (Map.Entry<String, File> file : files.entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\""
						+ file.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				out.write(read(new FileInputStream(file.getValue())));
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			return new String(read(connection.getInputStream()), "UTF-8");
		} catch (Exception e) {
			activity.debugLog("[UploadTask] " + e);
			if (out != null)
				try {
					out.close();
				} catch (java.io.IOException ignored) {
				}
			if (connection != null)
				connection.disconnect();
			return null;
		}
	}

	private static byte[] read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			for (int n; (n = in.read(buffer)) != -1; )
				bytes.write(buffer, 0, n);
		} finally {
			in.close();
		}
		return bytes.toByteArray();
	}

	private void onPostExecute(String reply) {
		if (loadingViewId != -1)
			activity.hideLoading((RelativeLayout) null, loadingViewId);
		JSONObject json = null;
		Object data = null;
		try {
			json = new JSONObject(reply);
			if ("1".equals(json.optString("res")))
				data = JSON.parseObject(reply, UpLoadData.class);
		} catch (Exception e) {
			activity.debugLog("[UploadTask] not JSON: " + reply);
		}
		callback.callBack(data, json);
	}
}
