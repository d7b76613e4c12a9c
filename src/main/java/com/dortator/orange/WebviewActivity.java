/*
 * Shows a web page passed in the intent, with an optional cart badge. onCreate sets the title,
 * records the cart count, loads the URL with appendParams applied and wires the cart and back
 * buttons. For the url_huajifen page it shows a guide overlay unless the "zhuanjifen" preference
 * is "1". The cart count goes back to the caller on back press and is refreshed when a launched
 * screen returns one, both under code 2600.
 */
package com.dortator.orange;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.TextView;

import com.dortator.orange.event.WebviewEvent;

public class WebviewActivity extends DortaTor {

    /**
     * Set by onCreate when a "cart" extra is present. initClickListeners wires the opts button
     * only when this is true, so onCreate calls it last.
     */
    private boolean hasCart;
    private String cart;
    private WebView webView;

    /**
     * Missing views are skipped, so layouts without opts or back still get the other listener.
     */
    public void initClickListeners() {
        View opts = activity.findViewById(R.id.opts);
        if (hasCart && opts != null) {
            opts.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Only signed-in users reach CartActivity; others are sent to login.
                    if (hasUid())
                        active(CartActivity.class);
                    else
                        login();
                }
            });
        }
        View back = activity.findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Acts only for the url_huajifen page and only while the "zhuanjifen" preference is not "1".
     * onCreate calls it once, so the stub is inflated at most once.
     */
    public void toSpannedText(String url) {
        if (getString(R.string.url_huajifen).equals(url)) {
            String zhuanjifen = getPref("zhuanjifen");
            if (TextUtils.isEmpty(zhuanjifen) || !zhuanjifen.equals("1")) {
                ViewStub stub = (ViewStub)findViewById(R.id.webview_zhuanjifen);
                stub.inflate();
                View parent = findViewById(R.id.zhuanjifen_rl_viewstub);
                parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Swallows taps on the guide overlay.
                    }
                });
                View zhuanjifen_guide_iknow = findViewById(R.id.zhuanjifen_guide_iknow);
                zhuanjifen_guide_iknow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        findViewById(R.id.zhuanjifen_rl_viewstub).setVisibility(View.GONE);
                    }
                });
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        toSpannedText(url);
        String title = intent.getStringExtra("title");
        if (title != null)
            ((TextView) findViewById(R.id.ox_title)).setText(title);
        cart = intent.getStringExtra("cart");
        if (cart != null) {
            hasCart = true;
            TextView cart_num = (TextView) findViewById(R.id.cart_num);
            if (cart_num != null)
                cart_num.setText(cart);
            // The cart icon is shown unless the URL starts with url_cart; a null URL also shows
            // it.
            if (url == null || !url.startsWith(getString(R.string.url_cart)))
                findViewById(R.id.cart).setVisibility(View.VISIBLE);
        }

        // Without a URL no page is loaded, but the title, cart badge and listeners are still set.
        if (url != null) {
            WebView view = (WebView) findViewById(R.id.ox_webview);
            new WebviewEvent(this).initWebView(R.id.webview, view);
            activity.debugLog("[Webview] url = " + appendParams(url));
            view.loadUrl(appendParams(url));
        }
        initClickListeners();
    }

    @Override
    public void onBackPressed() {
        // Returns the badge text as the "cart" extra with result 2600, so the caller sees any
        // count changed while here. Without a cart extra, no result is set.
        TextView cart_num = (TextView) findViewById(R.id.cart_num);
        if (cart != null && cart_num != null) {
            Intent intent = new Intent();
            intent.putExtra("cart", cart_num.getText().toString());
            setResult(2600, intent);
        }
        super.onBackPressed();
        finish();
    }
    
    @Override
    protected void onRestart() {
    	DataX.onActivityRestart(this.activity);
    	super.onRestart();
    }
    
    @Override
    protected void onStop() {
    	DataX.onActivityStop(this.activity);
    	super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2600 is handled: its "cart" extra replaces the badge text. Results
        // with no data are ignored.
        if (data == null) {
            return ;
        }
        switch (requestCode) {
            case 2600:
                TextView cart_num = (TextView) findViewById(R.id.cart_num);
                if (cart != null && cart_num != null)
                    cart_num.setText(data.getStringExtra("cart"));
                break;
        }
    }

}
