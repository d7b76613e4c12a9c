/*
 * Shows a detail screen for one of two metrics, chosen by the integer intent extra "type" (0 or
 * 1), with a read-only seek bar and text prefilled from a string extra. onCreate sets the title
 * and labels, disables the seek bar, and then calls requestDetail. requestDetail prepares the
 * foreplay_layout container and sends a request to the URL from buildUrl, with a callback that is
 * handed this activity. showDetail fills the percentages, counts and two proportional bars from a
 * fastjson response object.
 */
package com.dortator.orange;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ToolForeplayDetailActivity extends DortaTor {

    @ViewInject(R.id.header_title)
    private TextView titleView;
    @ViewInject(R.id.foreplay_toy_per)
    private TextView toyPerView;
    @ViewInject(R.id.foreplay_seekbar)
    private SeekBar seekBar;
    @ViewInject(R.id.foreplay_tv_beat)
    private TextView beatView;
    @ViewInject(R.id.foreplay_tv_index)
    private TextView indexView;
    @ViewInject(R.id.foreplay_tv_count)
    private TextView countView;

    @ViewInject(R.id.toy_item_coun_icon)
    private TextView countIcon;
    @ViewInject(R.id.foreplay_tv_mine_count)
    private TextView mineCountView;
    @ViewInject(R.id.foreplay_tv_per_count)
    private TextView perCountView;

    @ViewInject(R.id.foreplay_tv_mine_true)
    private TextView mineTrueView;
    @ViewInject(R.id.foreplay_tv_mine_false)
    private TextView mineFalseView;
    @ViewInject(R.id.foreplay_tv_per_true)
    private TextView perTrueView;
    @ViewInject(R.id.foreplay_tv_per_false)
    private TextView perFalseView;

    @ViewInject(R.id.toy_item_per_coun_icon)
    private TextView perCountIcon;


    /* 0:前戏 1：后戏 */
    private int type;

    /**
     * Raw intent strings for each type, shown as they are and parsed into the seek bar progress.
     */
    private String foreplayValue;
    private String afterValue;

    public void requestDetail() {
        RequestHelper.initLayout(null, R.id.foreplay_layout);
        RequestHelper.request(buildUrl(), new ForeplayDetailCallback(this));
    }

    public void showDetail(JSONObject jsonObject) {
        beatView.setText(jsonObject.getString("per") + "%");
        // An empty or missing "num" (and "avg" on the next line) is shown as a count of 0 rather
        // than as a bare unit.
        mineCountView.setText((TextUtils.isEmpty(jsonObject.getString("num")) ? "0" : jsonObject.getString("num")) + "次");
        perCountView.setText((TextUtils.isEmpty(jsonObject.getString("avg")) ? "0" : jsonObject.getString("avg")) + "次");

        mineTrueView.setText("是" + jsonObject.getString("my_per") + "%");
        // The "no" share is the complement of my_per: "35" gives 是35% and 否65%.
        mineFalseView.setText("否" + (100 - parseIntSafe(jsonObject.getString("my_per"))) + "%");
        perTrueView.setText("是" + jsonObject.getString("all_per") + "%");
        perFalseView.setText("否" + (100 - parseIntSafe(jsonObject.getString("all_per"))) + "%");


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) countIcon.getLayoutParams();
        // The bar width scales my_per against the screen width minus 160dp, but the integer
        // division by 100 runs first and drops the remainder: 1000 px available with my_per 45
        // gives 10 * 45 = 450 px, and 1050 px also gives 450 px.
        layoutParams.width = (DataX.screenWidth - DataX.dp2px(this, 160.0F)) / 100 * parseIntSafe(jsonObject.getString("my_per"));
        countIcon.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams perlayoutParams = (RelativeLayout.LayoutParams) perCountIcon.getLayoutParams();
        perlayoutParams.width = (DataX.screenWidth - DataX.dp2px(this, 160.0F)) / 100 * parseIntSafe(jsonObject.getString("all_per"));
        perCountIcon.setLayoutParams(perlayoutParams);
    }

    /**
     * Returns the empty string when type is neither 0 nor 1.
     */
    public String buildUrl() {
        String url = "";
        if (type == 0) {
            url = RequestHelper.getString(R.string.url_tools_foreplay_detail) + getUid();
        } else if (type == 1) {
            url = RequestHelper.getString(R.string.url_tools_after_detail) + getUid();
        }
        return url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foreplay_activity);
        ViewUtils.inject(this);
        // A missing "type" extra defaults to 0.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            titleView.setText("前戏");
            foreplayValue = getIntent().getStringExtra("foreplay");
            // A null or empty extra skips the prefill and leaves the layout's own text and
            // progress.
            if (!TextUtils.isEmpty(foreplayValue)) {
                toyPerView.setText(foreplayValue);
                seekBar.setProgress(parseIntSafe(foreplayValue));
            }
            indexView.setText("近30天前戏指数");
            countView.setText("近30天前戏频次");
        } else if (type == 1) {
            titleView.setText("后戏");
            afterValue = getIntent().getStringExtra("after");
            if (!TextUtils.isEmpty(afterValue)) {
                toyPerView.setText(afterValue);
                seekBar.setProgress(parseIntSafe(afterValue));
            }
            indexView.setText("近30天后戏指数");
            countView.setText("近30天后戏频次");
        }
        // Disabled so the bar only displays the value and cannot be dragged.
        seekBar.setEnabled(false);
        // Runs last because buildUrl reads type, and the response handling writes into the
        // injected views.
        requestDetail();
    }
}
