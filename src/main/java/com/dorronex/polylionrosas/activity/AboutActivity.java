/*
 * Shows the about page. It sets the title, reads the installed package's versionName through
 * PackageManager and shows it after the version label. Tapping the top-left button closes the
 * screen through ScreenManager.
 */
package com.dorronex.polylionrosas.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.base.BaseActivity;
import com.dorronex.polylionrosas.util.ScreenManager;

/**
 * "关于" page of the device settings: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_polylion);
        ((TextView) findViewById(R.id.tv_title)).setText("关于");
        // Starts empty, so if the package lookup throws, the label still shows just "版本 ".
        String version = "";
        try {
            // Flags 0 asks only for the basic PackageInfo, which is enough to get versionName.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the running app always finds itself
        }
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
        findViewById(R.id.rl_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenManager.getInstance().closeActivity(AboutActivity.this);
            }
        });
    }
}
