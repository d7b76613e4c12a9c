/*
 * Activity reachable through the ARouter path /login/test. It sets its layout and then, in
 * onCreate, builds a DownloadManager request targeting fileName under /download/ and enqueues it
 * with the system download service.
 */
package com.dortator.libraryuser;

import android.app.DownloadManager;
import android.app.Notification;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dortator.libraryuser.activity.UserBaseActivity;

@Route(path = "/login/test")
public class test2 extends UserBaseActivity {


    @BindView(R2.id.sss)
    TextView sss;
    Notification.Builder builder;
    String fileName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2);


        try {
            DownloadManager.Request request=new DownloadManager.Request(Uri.parse(""));
            request.setDestinationInExternalPublicDir("/download/",fileName);
            DownloadManager manager= (DownloadManager) instance.getSystemService(DOWNLOAD_SERVICE);
            manager.enqueue(request);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }



    }
}
