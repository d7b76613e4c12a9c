/*
 * Loads one circle's detail by the cid extra and fills the title bar, picture, name, introduction
 * and notice from the response.
 */
package com.dortator.librarybbs.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.view.TopView;

/**
 * A circle's information page (its banner without a link, or its notice, in the circle browser):
 * the circle's picture, name, introduction and notice, for the extra "cid".
 */
public class CoterieMsgActivity extends BbsBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coterie_msg);
        // The views keep their layout defaults until onSuccess runs, since only the success path
        // is overridden.
        apiBbs().getCoterieDetail(getIntent().getStringExtra("cid")).enqueue(new Callback() {
            // Each text comes from one key of the response: name fills both the title bar and the
            // name line, big_thumb gives the picture, and des and notice give the two texts.
            @Override
            public void onSuccess(JSONObject object) {
                ((TopView) findViewById(R.id.coterie_topview)).setTitle(object.getString("name"));
                GlideUtils.loadImage(instance, object.getString("big_thumb"), (ImageView) findViewById(R.id.coterie_img));
                ((TextView) findViewById(R.id.coterie_name)).setText(object.getString("name"));
                ((TextView) findViewById(R.id.coterie_des)).setText(object.getString("des"));
                ((TextView) findViewById(R.id.coterie_notice)).setText(object.getString("notice"));
            }
        });
    }
}
