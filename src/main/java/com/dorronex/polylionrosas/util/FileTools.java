/*
 * Downloads a URL to a local file with a blocking stream copy and returns the file's path, or null
 * on any exception. It does network I/O directly, so it must run off the main thread, as
 * DownFileAsyncTask does from doInBackground.
 */
package com.dorronex.polylionrosas.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileTools {

    public static String downFile(String savePath, String downUrl) {
        File file = null;
        try {
            L.d("savePath---" + savePath);
            // A path with no dot anywhere is treated as a folder and gets the URL's last segment
            // appended: "/x/file/" with a URL ending "/dl/app.apk" gives "/x/file/app.apk".
            if (!savePath.contains(".")) {
                savePath += downUrl.substring(downUrl.lastIndexOf("/") + 1, downUrl.length());
            }
            file = new File(savePath);
            // An existing file is not fetched again; its path is returned as it is.
            if (!file.exists()) {
                file.createNewFile();
                URL url = new URL(downUrl);
                URLConnection conn = url.openConnection();
                L.d(conn.getContentLength() + "");
                InputStream inputStream = conn.getInputStream();
                byte[] buffer = new byte[1024];
                int len;
                OutputStream os = new FileOutputStream(savePath);
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while ((len = inputStream.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                os.close();
                inputStream.close();
            }
            return savePath;
        } catch (Exception e) {
            L.d("");
            e.printStackTrace();
            // no part-downloaded file is left to pass for a complete one next time
            if (file != null && file.isFile()) {
                file.delete();
            }
            return null;
        }
    }

}
