/*
 * Shows two counters with toggle icons, one for wugan and one for tonggan. Tapping a row sends a
 * toggle to the server, but only if the stored mobile value is non-empty. setData loads the counts
 * and the current choice. getWetwork applies a successful response to the local flags and counts,
 * then refreshView redraws both rows and reports the totals through RefreshViewCallBack. The
 * view's tag holds the companion SensorlessView panel: each redraw hides it, a first sensorless
 * tap shows or hides it, and withdrawing a wugan choice resyncs its counts. ClickSwitch makes taps
 * do nothing while a request is in flight.
 */
package com.dortator.lib_discover.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.lib_discover.ApiDiscover;
import com.dortator.lib_discover.R;

public class InteractionView extends LinearLayout implements View.OnClickListener {
    String tid = "";
    int wugan = 0;
    int tonggan = 0;
    LinearLayout llCivSensorless;
    ImageView ivCivSensorless;
    TextView tvCivSensorless;
    LinearLayout llCivFavor;
    ImageView ivCivFavor;
    TextView tvCivFavor;
    Context mContext;
    /**
     * At most one of isWugan and isTonggan is on after setData. The click handlers refuse to turn
     * one on while the other is set.
     */
    Boolean isWugan = false;
    Boolean isTonggan = false;
    Boolean ClickSwitch = true;


    public InteractionView(Context context) {
        super(context);
        init(context);
    }


    public InteractionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InteractionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化數據
     */
    public void setData(String id, String wg, String tg, String agree) {
        tid = id;
        // Empty strings count as 0. A non-numeric string makes Integer.valueOf throw
        // NumberFormatException.
        wugan = wg.isEmpty() ? 0 : Integer.valueOf(wg);
        tonggan = tg.isEmpty() ? 0 : Integer.valueOf(tg);
        // agree "2" marks the wugan choice and "1" the tonggan choice. Any other value, such as ""
        // or "0", leaves both off.
        isWugan = "2".equals(agree);
        isTonggan = "1".equals(agree);
        // Passing true redraws without firing the callback, so loading data reports no change.
        refreshView(true);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_dinteraction_view, this, true);
        llCivSensorless = findViewById(R.id.ll_civ_sensorless);
        ivCivSensorless = findViewById(R.id.iv_civ_sensorless);
        tvCivSensorless = findViewById(R.id.tv_civ_sensorless);
        llCivFavor = findViewById(R.id.ll_civ_favor);
        ivCivFavor = findViewById(R.id.iv_civ_favor);
        tvCivFavor = findViewById(R.id.tv_civ_favor);
        llCivSensorless.setOnClickListener(this);
        llCivFavor.setOnClickListener(this);
    }

    public void setSensorless() {
        ((View) getTag()).setVisibility(View.GONE);
        // Counts of zero or below display as "0". For example, wugan -1 after an extra decrement
        // shows 0.
        if (wugan > 0) {
            tvCivSensorless.setText("" + wugan);
        } else {
            tvCivSensorless.setText("0");
        }
        ivCivSensorless.setImageResource(isWugan ? R.mipmap.a_noagreed_on : R.mipmap.a_noagreed);
    }


    public void setFavor() {
        if (tonggan > 0) {
            tvCivFavor.setText("" + tonggan);
        } else {
            tvCivFavor.setText("0");
        }
        ivCivFavor.setImageResource(isTonggan ? R.mipmap.a_agreed_on : R.mipmap.a_agreed);
    }

    /**
     * 刷新view
     */
    public void refreshView(boolean isInit) {
        setSensorless();
        setFavor();
        // Reports type 1 for tonggan, 2 for wugan and 0 for neither, checking tonggan first. For
        // example, isTonggan true with wugan 3 and tonggan 8 calls callBack(3, 8, 1).
        // refreshViewCallBack must be set before this path runs.
        if (!isInit) {
            int type = 0;
            if (isTonggan) {
                type = 1;
            } else if (isWugan) {
                type = 2;
            }
            refreshViewCallBack.callBack(wugan, tonggan, type);
        }
    }

    public interface RefreshViewCallBack {
        void callBack(int wgSum, int tgSum, int type);
    }


    RefreshViewCallBack refreshViewCallBack;


    public void setRefreshViewCallBacK(RefreshViewCallBack refreshViewCallBack) {
        this.refreshViewCallBack = refreshViewCallBack;
    }

    public void onFavorClick() {
        if (isWugan) {
            ((BaseActivity) getContext()).oxToast("你已经对TA点过无感了，不能再点同感哦");
        } else {
            // reset "1" turns tonggan on and adds one, while "2" turns it off and subtracts one.
            // The second argument "1" makes getWetwork apply the result to tonggan.
            getWetwork(isTonggan ? "2" : "1", "1");
        }
    }

    public void onSensorlessClick() {
        if (isTonggan) {
            ((BaseActivity) getContext()).oxToast("你已经对TA点过同感了，不能再点无感哦");
        } else {
            if (isWugan) {
                // isWugan is true in this branch, so reset is always "2" and the tap withdraws the
                // existing wugan choice.
                getWetwork(isWugan ? "2" : "1", "2");
            } else {
                // With no wugan choice yet, the tap only opens or closes the panel. The panel then
                // sends the request itself.
                if (((View) getTag()).getVisibility() == VISIBLE) {
                    ((View) getTag()).setVisibility(GONE);
                } else {
                    ((View) getTag()).setVisibility(VISIBLE);
                }
            }
        }
    }

    //网络请求
    public void getWetwork(final String reset, final String agreed) {//agree 1同 2：无，
        // Blocks further clicks until the response (or the failure) arrives.
        ClickSwitch = false;
        RetrofitManager.getInstance().createReq(ApiDiscover.class).actAgreed("article", reset, agreed, tid).enqueue(new Callback() {

            @Override
            public void requestEnd() {
                ClickSwitch = true;
            }

            @Override
            public void onSuccess(JSONObject res) {
                // A response without a "res" key changes nothing and skips the refresh. Only res
                // "1" applies the toggle; any other value shows the server's msg text.
                if (res.containsKey("res")) {
                    if ("1".equals(res.getString("res"))) {
                        // Worked case: tonggan 5, isTonggan false, reset "1" and agreed "1" give
                        // isTonggan true and tonggan 6.
                        if ("1".equals(agreed)) {
                            isTonggan = !isTonggan;
                            if ("1".equals(reset)) {
                                tonggan++;
                            } else {
                                tonggan--;
                            }
                        } else {
                            isWugan = !isWugan;
                            if ("1".equals(reset)) {
                                wugan++;
                            } else {
                                // Withdrawing wugan pushes the lowered counts into the panel, so
                                // its next increment starts from the same number. Its setData
                                // reports nothing.
                                wugan--;
                                ((SensorlessView) getTag()).setData(tid, "" + wugan, "" + tonggan);
                            }

                        }

                    } else {
                        ((BaseActivity) getContext()).oxToast(res.getString("msg"));
                    }
                    // Also runs after a rejected response, so the callback then reports the
                    // unchanged counts and type.
                    refreshView(false);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (ClickSwitch) {
            int id = view.getId();
            if (id == R.id.ll_civ_sensorless) {
                // An empty stored "mobile" value opens the bind_phone route instead of acting on
                // the tap. Both rows make this check.
                if (TextUtils.isEmpty(ConfigApplication.getConfigApplication().getSharedPreferences("mobile")))
                    ARouter.getInstance().build("/user/bind_phone").navigation();
                else
                    onSensorlessClick();
            } else if (id == R.id.ll_civ_favor) {
                if (TextUtils.isEmpty(ConfigApplication.getConfigApplication().getSharedPreferences("mobile")))
                    ARouter.getInstance().build("/user/bind_phone").navigation();
                else
                    onFavorClick();
            }
        }
    }
}
