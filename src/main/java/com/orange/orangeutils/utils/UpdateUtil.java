/*
 * Starts a download of an app package through the system DownloadManager, which shows a
 * notification while it runs and after it finishes.
 */
package com.orange.orangeutils.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/** Downloads a new version of the app with the system's download manager, which offers it when done. */
public class UpdateUtil {
    private final Context context;

    public UpdateUtil(Context context) {
        this.context = context;
    }

    public void updateApp(String url, String version) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The notification title is the app's label followed by the version, e.g. "Orange 1.2.0".
        request.setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()) + " " + version);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes to this app's own external Downloads folder as "orange_" + version +
        // ".apk", so a newer version gets a different file name.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "orange_" + version + ".apk");
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
