/*
 * Presents a panel of three options for adding a wugan choice to the item in tid. Tapping an
 * option hides the panel and posts the option's number with newActAgreed; tapping the panel
 * background only hides it. On success the local wugan count goes up by one. The InteractionView
 * held in the tag, if any, then receives the new counts with agree "2", and RefreshViewCallBack
 * reports the new wugan total with type 2. setData only stores counts, because refreshView(false)
 * reports nothing.
 */
package com.dortator.lib_discover.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.lib_discover.ApiDiscover;
import com.dortator.lib_discover.R;

public class SensorlessView extends LinearLayout implements View.OnClickListener {
    String tid = "";
    int wugan = 0;
    int tonggan = 0;
    Context mContext;

    public SensorlessView(Context context) {
        super(context);
        init(context);
    }

    public SensorlessView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public SensorlessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * 初始化數據
     */
    public void setData(String id, String wg, String tg) {
        tid = id;
        wugan = wg.isEmpty() ? 0 : Integer.valueOf(wg);
        tonggan = tg.isEmpty() ? 0 : Integer.valueOf(tg);
        refreshView(false);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_sensorless_view, this, true);
        findViewById(R.id.type1).setOnClickListener(this);
        findViewById(R.id.type2).setOnClickListener(this);
        findViewById(R.id.type3).setOnClickListener(this);
        // The option children consume their own taps, so this listener fires only for touches
        // elsewhere on the panel.
        setOnClickListener(view -> setVisibility(GONE));
    }


    @Override
    public void onClick(View v) {
        // type2 gives 2, type3 gives 3, and any other id (here type1) gives 1.
        getWetwork(v.getId() == R.id.type2 ? 2 : v.getId() == R.id.type3 ? 3 : 1);
    }

    public void getWetwork(int pos) {
        // The panel is hidden before the request, so it also stays closed when the call fails or
        // is rejected.
        setVisibility(GONE);
        // reset "1" and agreed "2" are fixed, so every option adds a wugan choice. pos carries
        // which option was tapped.
        RetrofitManager.getInstance().createReq(ApiDiscover.class).newActAgreed("article", "1", "2", "" + pos, tid).enqueue(new Callback() {

            @Override
            public void onSuccess(JSONObject res) {
                if (res.containsKey("res")) {
                    if ("1".equals(res.getString("res"))) {

                        wugan++;
                        // setData on the InteractionView redraws it with isWugan on. That goes
                        // through its refreshView(true), so its own callback does not fire.
                        if(getTag()!=null){
                            ((InteractionView) getTag()).setData(tid, "" + wugan, "" + tonggan, "2");
                        }
                        refreshView(true);
                    } else {
                        ((BaseActivity) getContext()).oxToast(res.getString("msg"));
                    }

                }
            }
        });
    }

    /**
     * 刷新view
     */
    public void refreshView(boolean isSensorless) {
        // Only the true path calls the callback, so refreshViewCallBack must be set before a
        // successful response arrives.
        if (isSensorless) refreshViewCallBack.callBack(wugan, 2);
    }

    public interface RefreshViewCallBack {
        void callBack(int wgSum, int type);
    }

    RefreshViewCallBack refreshViewCallBack;

    public void setRefreshViewCallBacK(RefreshViewCallBack refreshViewCallBack) {
        this.refreshViewCallBack = refreshViewCallBack;
    }
}
