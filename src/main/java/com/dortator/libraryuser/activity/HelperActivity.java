/*
 * Shows the help page by loading a fixed web address into the layout's WebView when the activity
 * is created, with no other interaction.
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dortator.libraryuser.R;

//帮助
@Route(path = "/user/help", name="帮助页面")
public class HelperActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper);
        WebView helperWebview = (WebView) findViewById(R.id.helper_webview);
        // No WebView settings are changed before this call, so the page loads with the WebView's
        // defaults.
        helperWebview.loadUrl("https://app.example/app/show_app.php?act=member_help");

    }
}
