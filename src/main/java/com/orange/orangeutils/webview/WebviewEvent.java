/*
 * Sets up a WebView for in-app pages with JavaScript on and no cache. Every clicked link other
 * than the current page opens as a new /web/web screen, and a JavaScript bridge named DortaTor
 * handles toasts and copying. A shared isLoadSuccess flag decides, once progress is full, whether
 * the error view or the page is shown; load errors clear it and the retry button sets it again.
 */
package com.orange.orangeutils.webview;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.R;

public class WebviewEvent {
    /**
     * Set false by onReceivedError and back to true by the retry click; read when progress reaches
     * 100.
     */
    private boolean isLoadSuccess = true;
    final Handler myHandler = new Handler();
    private TextView cartNum;
    private WebView webview;
    private View webviewError;
    private View cart;
    private BaseActivity instance;

    public WebviewEvent(BaseActivity instance) {
        this.instance = instance;
    }

    public void initWebView(int id, final WebView web) {
        // 页面加载了错误的情况
        if (webviewError != null) {
            View notWork = webviewError.findViewById(R.id.no_work_textview_check);
            notWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 重新加载
                    isLoadSuccess = true;
                    webviewError.setVisibility(View.GONE);
                    web.setVisibility(View.GONE);
                    web.reload();
                }
            });
        }

        this.webview = web;
        web.getSettings().setLightTouchEnabled(true);

        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //刷新
                if (url.equals(webview.getUrl())) {
                    webview.reload();
                    return true;
                } else {
                    ARouter.getInstance()
                            .build("/web/web")
                            .withString("url", url)
                            .navigation();
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                isLoadSuccess = false;
            }
        });

        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView view, int newProgress) {
                if (newProgress == 100) {
                    if (webviewError == null) {
                        return;
                    }

                    if (isLoadSuccess) {
                        // 这里是延迟隐藏错误页面与显示web页面
                        webview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                webviewError.setVisibility(View.GONE);
                                view.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                    } else {
                        webviewError.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                    }

                }
            }

        });

        final TextView cart = this.cartNum;
        // Pages call these as DortaTor.Tost and DortaTor.myCopyJs; only methods marked
        // @JavascriptInterface are reachable from script.
        web.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void Tost(String param) {
                // Empty or null messages are ignored.
                if (!TextUtils.isEmpty(param)) {
                    instance.oxToast(param);
                }
            }

            @JavascriptInterface
            public void myCopyJs(String s) {
                instance.mCopy(s);
            }

        }, "DortaTor");
    }
}
