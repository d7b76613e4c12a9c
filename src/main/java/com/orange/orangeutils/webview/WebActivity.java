/*
 * Screen routed at /web/web that shows a title bar and a WebView, then loads the page named by the
 * injected url, title and type fields. When no type is passed, newWebUrl may first append the
 * member's uid, the app version, the platform and the token to the URL.
 */
package com.orange.orangeutils.webview;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.R;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.view.TopView;

@Route(path = "/web/web", name = "webView")
public class WebActivity extends BaseActivity {
    private WebView webView;
    private TopView topView;

    /**
     * Filled from the intent extras of the same names by the ARouter injector.
     */
    @Autowired
    String url;
    @Autowired
    String title;
    @Autowired
    String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initWeb();
    }


    /**
     * 加载页面
     *
     */
    private void initWeb() {
        topView = instance.findViewById(R.id.topView);
        webView = (WebView) instance.findViewById(R.id.webView);
        LogUtils.i("----------------title-------------" + title);
        LogUtils.i("----------------url-------------" + url);
        if (title != null) {
            topView.setTitle(title);
        }
        if (url != null && !url.isEmpty()) {
            // An empty or absent type selects the decorated URL; any non-empty type loads the URL
            // unchanged.
            if (TextUtils.isEmpty(type)) {
                WebviewEvent webviewEvent = new WebviewEvent(instance);
                webviewEvent.initWebView(R.id.wv, webView);
                String newUrl = newWebUrl(url);
                webView.loadUrl(newUrl);
            } else {
                WebviewEvent webviewEvent = new WebviewEvent(instance);
                webviewEvent.initWebView(R.id.wv, webView);
                webView.loadUrl(url);
            }
        } else {
            WebviewEvent webviewEvent = new WebviewEvent(instance);
            webviewEvent.initWebView(R.id.wv, webView);
            webView.loadUrl(url);
        }
    }

    /**
     * URLs with the checked prefix, URLs with no host and hosts outside the checked suffix come
     * back untouched. Otherwise a URL with no query and uid 7 becomes
     * url?uid=7&v=V&os=android&token=T. With an empty uid the version starts the query instead, so
     * a ? always comes before the fixed &os and &token parts.
     */
    public String newWebUrl(String url) {
        String newUrl;
        String host = Uri.parse(url).getHost();
        if (url.startsWith("x://app.x.com.cn") || host == null || !host.endsWith(".example")) {
            // only the app's own sites get the member's uid and token
            return url;
        } else {
            if (!instance.getSharedPreferences("uid").isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + "uid=" + instance.getSharedPreferences("uid");
            }
            //版本号
            url += (url.contains("?") ? "&" : "?") + "v=" + ConfigApplication.getConfigApplication().getV();
            url += "&os=android";
            url += "&token=" + instance.getSharedPreferences("token");
            newUrl = url;
        }
        return newUrl;
    }

}
