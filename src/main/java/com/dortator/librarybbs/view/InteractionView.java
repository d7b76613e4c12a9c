/*
 * Shows an article's four interaction counters (comments, rewards and two mutually exclusive
 * reactions) and sends reaction and reward requests for it. setData parses the counts and the
 * reaction state from strings and redraws through refreshView(true). Taps on the reward and
 * reaction rows pass through onClick, which drops them while a reaction request is pending and
 * redirects to phone binding when no "mobile" preference is stored. A successful reaction or
 * reward request updates the local counts and calls refreshView(false), which passes the new
 * totals to RefreshViewCallBack, so that callback must be registered before any request can
 * succeed.
 */
package com.dortator.librarybbs.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.LogUtils;
import com.dortator.librarybbs.ApiBbs;
import com.dortator.librarybbs.R;

/**
 * A horizontal-or-vertical LinearLayout that holds the inflated item_interaction_view children and
 * acts as the click listener for three of its rows.
 */
public class InteractionView extends LinearLayout implements View.OnClickListener {
    //    评论
    TextView tvCivComment;
    LinearLayout llCivComment;
    //    打赏
    TextView tvCivReward;
    LinearLayout llCivReward;
    //    无感
    ImageView ivCivSensorless;
    TextView tvCivSensorless;
    LinearLayout llCivSensorless;
    //    同感
    ImageView ivCivFavor;
    TextView tvCivFavor;
    LinearLayout llCivFavor;
    String tid = "";//当前文章ID
    int pinglun = 0;//评论数量
    int dashang = 0;//打赏
    int wugan = 0;//无感
    int tonggan = 0;//同感
    /**
     * At most one of these two flags is true after setData, because both are derived from the same
     * state string.
     */
    Boolean isWugan = false;
    Boolean isTonggan = false;
    Context mContext;
    private String touid;
    private String duid;
    ViewGroup extView;
    /**
     * Passed as the reset argument of getWetwork; the success handler adds one to a count for
     * OPERATION and subtracts one for anything else.
     */
    public static final String OPERATION = "1";//操作
    public static final String CANCEL = "2";//取消
    /**
     * Set to false by getWetwork and back to true in requestEnd; onClick reads it, while the
     * reward dialog's own request does not touch it.
     */
    Boolean ClickSwitch = true;//控制用的开关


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
     * 设置数据
     * @param tid        当前文章ID
     * @param pinglun    评论数量
     * @param dashang    打赏
     * @param wugan      无感
     * @param tonggan    同感
     */
    public void setData(String duids,String touids ,String tid, String pinglun, String dashang, String wugan, String tonggan, String isWugan) {
        this.touid =touids;
        this.tid = tid;
        // An empty string counts as 0; for example "12" becomes 12, while non-numeric text throws
        // NumberFormatException and null throws on isEmpty.
        this.pinglun = pinglun.isEmpty() ? 0 : Integer.valueOf(pinglun);
        this.dashang = dashang.isEmpty() ? 0 : Integer.valueOf(dashang);
        this.wugan = wugan.isEmpty() ? 0 : Integer.valueOf(wugan);
        this.tonggan = tonggan.isEmpty() ? 0 : Integer.valueOf(tonggan);
        // One string encodes the reaction: "2" means sensorless, "1" means favor, and any other
        // value clears both flags.
        this.isWugan = "2".equals(isWugan);
        this.isTonggan = "1".equals(isWugan);
        duid = duids;
        // Passing true redraws the labels without invoking refreshViewCallBack, so loading data
        // never echoes back to the listener.
        refreshView(true);
    }


    commentButtonCallBack commentButtonCallBack;
    public interface commentButtonCallBack{
        void onClick();
    }
    public void setCommentButtonCallBack(commentButtonCallBack commentButtonCallBack){
        this.commentButtonCallBack = commentButtonCallBack;
    }

    rewardButtonCallBack rewardButtonCallBack;
    public interface rewardButtonCallBack{
        void onClick();
    }
    public void setRewardButtonCallBack(rewardButtonCallBack rewardButtonCallBack){
        this.rewardButtonCallBack = rewardButtonCallBack;
    }

    sensorlessButtonCallBack sensorlessButtonCallBack;
    public interface sensorlessButtonCallBack{
        void onClick();
    }
    public void setSensorlessButtonCallBack(sensorlessButtonCallBack sensorlessButtonCallBack){
        this.sensorlessButtonCallBack = sensorlessButtonCallBack;
    }

    favorButtonCallBack favorButtonCallBack;
    public interface favorButtonCallBack{
        void onClick();
    }
    public void setFavorButtonCallBack(favorButtonCallBack favorButtonCallBack){
        this.favorButtonCallBack = favorButtonCallBack;
    }



    private void init(Context context) {
        this.mContext = context;
        // attachToRoot is true, so the inflated children become children of this view and
        // findViewById below searches them.
        LayoutInflater.from(context).inflate(R.layout.item_interaction_view, this, true);
        tvCivComment = findViewById(R.id.tv_civ_comment);
        llCivComment = findViewById(R.id.ll_civ_comment);
        tvCivReward = findViewById(R.id.tv_civ_reward);
        llCivReward = findViewById(R.id.ll_civ_reward);
        ivCivSensorless = findViewById(R.id.iv_civ_sensorless);
        tvCivSensorless = findViewById(R.id.tv_civ_sensorless);
        llCivSensorless = findViewById(R.id.ll_civ_sensorless);
        ivCivFavor = findViewById(R.id.iv_civ_favor);
        tvCivFavor = findViewById(R.id.tv_civ_favor);
        llCivFavor = findViewById(R.id.ll_civ_favor);

        // Only these three rows get a listener; the comment row is left without one here.
        llCivReward.setOnClickListener(this);
        llCivSensorless.setOnClickListener(this);
        llCivFavor.setOnClickListener(this);
    }


    /**
     * 设置评论
     */
    public void setComment() {
        // Zero or a negative count shows the text label instead of a number; for example 0 shows
        // "评论" and 5 shows "5".
        if (pinglun > 0) {
            tvCivComment.setText(pinglun + "");
        } else {
            tvCivComment.setText("评论");
        }
    }

    /**
     * 设置打赏
     */
    public void setReward() {
        if (dashang > 0) {
            tvCivReward.setText(dashang + "");
        } else {
            tvCivReward.setText("打赏");
        }
    }

    /**
     * 设置无感
     */
    public void setSensorless() {
        if (wugan > 0) {
            tvCivSensorless.setText(wugan + "");
        } else {
            tvCivSensorless.setText("无感");
        }
        // The icon reflects only the flag, independent of the count.
        ivCivSensorless.setImageResource(isWugan ? R.mipmap.a_noagreed_on : R.mipmap.a_noagreed);
    }

    /**
     * 设置同感
     */
    public void setFavor() {
        if (tonggan > 0) {
            tvCivFavor.setText(tonggan + "");
        } else {
            tvCivFavor.setText("同感");
        }
        ivCivFavor.setImageResource(isTonggan ? R.mipmap.a_agreed_on : R.mipmap.a_agreed);
    }

    /**
     * 操作互动
     *
     * @param reset  操作 1 取消 2
     * @param agreed 同感操作 类型 1同感 2无感
     */
    public void getWetwork(String reset, String agreed) {
        // Blocks further taps on all three buttons while the request is in flight. onClick ignores
        // every tap until the request has ended (requestEnd), whatever its answer.
        ClickSwitch = false;
        // Sends the fixed type "article", the operate/cancel code, the reaction type and the
        // current article ID.
        RetrofitManager.getInstance().createReq(ApiBbs.class).actAgreed("article", reset, agreed, tid).
                enqueue(new Callback() {
                    @Override
                    public void requestEnd() {
                        ClickSwitch = true;
                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        // A response without "res" changes nothing; a "res" other than "1" only
                        // shows the server's "msg".
                        if (data.containsKey("res")) {
                            if ("1".equals(data.getString("res"))) {

                                //弹个窗
                                if (data.containsKey("coin_msg")) {
                                    // coin_msg must parse as an int; a positive value shows a coin
                                    // toast, which requires mContext to be a BaseActivity.
                                    if(Integer.valueOf(data.getString("coin_msg")) > 0) {
                                        View collectCoinView = ((BaseActivity) mContext).getLayoutInflater().
                                                inflate(R.layout.item_toast_add_orange_coin, null);
                                        collectCoinView.findViewById(R.id.top_text).setVisibility(GONE);
                                        ((TextView) collectCoinView.findViewById(R.id.num_text)).setText("桔瓣+" + data.getString("coin_msg"));
                                        ((BaseActivity) mContext).oxToast(collectCoinView);
                                    }
                                }
                                // Local state is updated from the request arguments rather than
                                // re-read from the server. For example, tonggan 4 with isTonggan
                                // false sends OPERATION, and success gives isTonggan true and
                                // tonggan 5.
                                if ("1".equals(agreed)) {
                                    isTonggan = !isTonggan;
                                    if ("1".equals(reset))
                                        tonggan += 1;
                                    else
                                        tonggan -= 1;
                                } else {
                                    isWugan = !isWugan;
                                    if ("1".equals(reset))
                                        wugan += 1;
                                    else
                                        wugan -= 1;
                                }
                                // Passing false reports the changed totals through
                                // refreshViewCallBack.
                                refreshView(false);
                            } else {
                                ((BaseActivity) getContext()).oxToast(data.getString("msg"));
                            }
                        }
                    }
                });
    }

    /**
     * 数据刷新
     *
     * @param isFromData 是否从数据加载
     */
    public void refreshView(boolean isFromData) {
        setComment();
        setReward();
        setSensorless();
        setFavor();
        if (!isFromData) {
            // Maps the flags to 1 for favor, 2 for sensorless and 0 for neither; favor wins if
            // both were ever true.
            int state = isTonggan ? 1 : isWugan ? 2 : 0;
            refreshViewCallBack.callBack(pinglun, dashang, wugan, tonggan, state);
        }
    }

    RefreshViewCallBack refreshViewCallBack;

    public interface RefreshViewCallBack {
        void callBack(int pinglun, int dashang, int wugan, int tonggan, int isTonggan);
    }

    public void setRefreshViewCallBacK(RefreshViewCallBack refreshViewCallBack) {
        this.refreshViewCallBack = refreshViewCallBack;
    }


    @Override
    public void onClick(View view) {
        // While a reaction request is in flight every tap is dropped, so a second toggle cannot be
        // sent before the first one's result is applied.
        if(ClickSwitch) {
            int id = view.getId();
            if (id == R.id.ll_civ_reward) {
                // Each of the three actions first checks the stored "mobile" preference; when it
                // is empty the user is routed to "/user/bind_phone" and the action is not
                // performed.
                if (TextUtils.isEmpty(ConfigApplication.getConfigApplication().getSharedPreferences("mobile")))
                    ARouter.getInstance().build("/user/bind_phone").navigation();
                else
                    onRewardClick();
            } else if (id == R.id.ll_civ_sensorless) {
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


    /**
     * 评论点击
     */
    public void onCommentClick() {

    }

    /**
     * 同感点击
     */
    public void onFavorClick() {
        // Favor and sensorless exclude each other: favor is refused with a toast while sensorless
        // is active.
        if (isWugan) {
            ((BaseActivity)getContext()).oxToast("你已经对TA点过无感了，不能再点同感哦");
        } else {
            // Tapping an active favor sends CANCEL to undo it, and tapping an inactive favor sends
            // OPERATION.
            getWetwork(isTonggan ? CANCEL : OPERATION, "1");
        }
    }

    /**
     * 无感点击
     */
    public void onSensorlessClick() {
        // Mirror of onFavorClick: sensorless is refused while favor is active, otherwise it is
        // toggled with type "2".
        if (isTonggan) {
            ((BaseActivity)getContext()).oxToast("你已经对TA点过同感了，不能再点无感哦");
        } else {
            getWetwork(isWugan ? CANCEL : OPERATION, "2");
        }
    }

    public void onRewardClick() {
        // The self-reward check runs only when the context is a BaseActivity, comparing the stored
        // "uid" with the duid given to setData.
        if (getContext() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getContext();
            if (baseActivity.configApplication.getSharedPreferences("uid").equals(duid)) {
                baseActivity.oxToast("自己不能给自己打赏哦");
                return;
            }
        }
        // A new dialog view is inflated on every click, so the amount field starts empty each
        // time.
        extView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.dialog_given_index, null);
        EditText count = (EditText) extView.findViewById(R.id.integral_count);
        ImageView subtractView = extView.findViewById(R.id.integral_subtract);
        ImageView addView = extView.findViewById(R.id.integral_add);
        subtractView.setOnClickListener(v -> {
            // The amount never goes below 0. For example, 1 becomes 0, and 0 stays 0. An empty
            // field counts as 0; any other text must hold an int, or parsing throws.
            if (!TextUtils.isEmpty(count.getText()) && Integer.valueOf(count.getText().toString()) > 0) {
                count.setText(String.valueOf(Integer.valueOf(count.getText().toString()) - 1));
            }
        });
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as 0; for example "" becomes "1" and "3" becomes "4".
                String text = count.getText().toString();
                count.setText(String.valueOf((text.isEmpty() ? 0 : Integer.valueOf(text)) + 1));
            }
        });
        // Alert-style dialog with one cancel button and one confirm button, with the amount editor
        // added as its extra view below.
        AlertView dialogIntegral = new AlertView(null, null, "取消", new String[]{"确定"},
                null, mContext, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position -1 is treated as the cancel button and only logs; any other position
                // submits the reward.
                if (-1 == position) {
                    LogUtils.i("aaaaaaaaaaaaawodianleshenme");
                } else {
                    // The amount is sent as the field's raw text, together with the recipient, the
                    // article ID and the type "article".
                    RetrofitManager.getInstance().createReq(ApiBbs.class)
                            .actReward(touid, tid, count.getText().toString(), "article")
                            .enqueue(new Callback() {
                                @Override
                                public void onSuccess(JSONObject data) {
                                    // Any server message is shown whether or not the reward
                                    // succeeded.
                                    if(data.containsKey("msg")){
                                        ((BaseActivity)getContext()).oxToast(data.getString("msg"));
                                    }
                                    if(data.containsKey("res") && "1".equals(data.getString("res"))){
                                        // The amount is read from the field again when the
                                        // response arrives; for example dashang 2 with a field of
                                        // "3" becomes 5.
                                        dashang += Integer.valueOf(count.getText().toString());
                                        refreshView(false);
                                    }

                                }
                            });
                }
            }
        });
        dialogIntegral.addExtView(extView);
        dialogIntegral.show();
    }
}
