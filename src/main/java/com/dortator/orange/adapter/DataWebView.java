/*
 * A WebView that shows HTML fragments after DortaTor.wrapHtml wraps them, with JavaScript enabled
 * and UTF-8 as the default encoding. It intercepts every link: urls with one fixed image prefix go
 * to the JsonCallback with null data, and all others go to instance.handleUrl. It never navigates
 * itself.
 */
package com.dortator.orange.adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.dortator.orange.JsonCallback;
import com.dortator.orange.DortaTor;

public class DataWebView extends WebView {

    DortaTor instance;
    JsonCallback callback;
    private LinearLayout.LayoutParams layoutParams;

    public DataWebView(DortaTor _instance, JsonCallback _callback) {
        super(_instance);
        instance = _instance;
        callback = _callback;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDefaultTextEncodingName("utf-8");

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }
            @Override
            public void onLoadResource(WebView view, String url) {

            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://dortator.imgs")) {
                    callback.callBack(url, null);
                }else {
                    instance.handleUrl(url);
                }
                // Returning true for every url keeps the view on the loaded fragment instead of
                // following the link.
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each call wraps and loads the fragment, then resets the layout params to match-parent width
     * and wrap-content height, replacing any params the parent set.
     */
    public void loadData(String data) {
        super.loadData(instance.wrapHtml(data), "text/html;charset=utf-8", "utf-8");
        super.setLayoutParams(layoutParams);
    }

}
