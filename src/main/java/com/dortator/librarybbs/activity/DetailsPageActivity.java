/*
 * Shows one post's detail screen: a header with the author, text and images above a paged comment
 * list, a reaction bar for agreeing or not agreeing, and a comment box. onCreate binds views and
 * wires listeners, then calls networkPageData. On success that stores the post in dataJsonObject
 * and objl, may charge coins for a paid post, fills the header and calls networkCommentData, which
 * reads uid and tid from the stored post. So comments can only be fetched after a page load has
 * succeeded. page and page_num are shared by first load, load-more and pull-to-refresh. Reactions
 * go through getWetwork, which edits objl locally and posts it on EventBus with tempFlag for the
 * screen that opened this one. Reply targets arrive as EventBus events with flag 1008.
 */
package com.dortator.librarybbs.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.bean.JsonObjectPostionBean;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.ScreenUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.CustomSexLvlView;
import com.orange.orangeutils.view.MsgEditText;
import com.orange.orangeutils.view.ScaleImageView;
import com.orange.orangeutils.view.TopView;
import com.orange.orangeutils.view.UserIconView;
import com.dortator.librarybbs.ApiBbs;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.R2;
import com.dortator.librarybbs.adapter.DetailsCommentRecyclerViewAdapter;
import com.dortator.librarybbs.adapter.GirdViewForRecyclerViewAdapter;
import com.dortator.librarybbs.bean.CommentReplyBean;
import com.dortator.librarybbs.utils.BbsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bbs/detailspage", name = "详情页")
public class DetailsPageActivity extends BbsBaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Mirrors the comment box's focus and is set by its focus listener. The touch overlay reads it
     * to decide whether to consume a touch.
     */
    boolean isMsgEditTextOnFocus = false;
    String replyId = "";//回复id
    String replyUid = "";//回复用户id
    String replyNickname = "";//回复用户名
    /**
     * Decides whether onPostComment calls postComment or postReply. The three reply fields above
     * are only set by a "reply" event and are ignored while this is "comment".
     */
    String commentType = "comment";//回复类型：默认评论

    @BindView(R2.id.details_top_view2)
    TopView details_topview;
    //头部
    View mHeaderView;
    /**
     * Blank footer added under the comment list.
     */
    View mFooterView;

    UserIconView thumb;
    CustomSexLvlView userMsg;
    TextView exp;

    TextView tvDetailsTitle;
    TextView tvDetailsConcent;
    RecyclerView detailsPageNineRecyclerview;
    ImageView detailsSingleImageview;
    TextView detailsPageCommentCount;
    TextView detailsPageTotComment;
    /**
     * Built over jsonObjectsImage itself, so that list must be refilled in place and never
     * replaced.
     */
    GirdViewForRecyclerViewAdapter girdViewForRecyclerViewAdapter;

    @Autowired
    String tid;
    @Autowired
    String type;//帖子类型

    @BindView(R2.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    //评论数据列表
    List<JSONObject> jsonObjectsComment = new ArrayList<>();
    DetailsCommentRecyclerViewAdapter detailsCommentRecyclerViewAdapter;
    @BindView(R2.id.details_page_pinglun_recyclerview)
    RecyclerView detailsPagePinglunRecyclerview;
    @BindView(R2.id.msgEditText)
    MsgEditText msgEditText;
    @BindView(R2.id.alpha_touch_event)
    View alphaTouchEvent;
    @BindView(R2.id.text_view_et)
    TextView textViewEt;
    @BindView(R2.id.post_btn)
    TextView postBtn;
    @BindView(R2.id.ll_favor)
    LinearLayout llFavor;
    @BindView(R2.id.iv_favor)
    ImageView ivFavor;
    @BindView(R2.id.tv_favor)
    TextView tvFavor;
    @BindView(R2.id.ll_sensorless)
    LinearLayout llSensorless;
    @BindView(R2.id.iv_sensorless)
    ImageView ivSensorless;
    @BindView(R2.id.ll_back_view)
    LinearLayout llBackView;
    @BindView(R2.id.ll_fount_view)
    LinearLayout llFountView;
    @BindView(R2.id.tv_sensorless)
    TextView tvSensorless;


    /**
     * The "lists" object of the last successful detail response, null until one arrives. astatus
     * "1" means agreed, "2" means not agreed, and getWetwork writes "0" when a reaction is undone.
     */
    JSONObject objl;
    @Autowired
    int position;//帖子当前位置（详情页使用）
    @Autowired
    int tempFlag;//页面模板标志：用于区分是哪个页面跳转到详情页的，点赞或不喜欢后的数据传输回到源模板

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_page);
        removeHeaderBar();
        // Must run before the bound views below (llFavor, textViewEt, msgEditText…) are used, or
        // they are null.
        ButterKnife.bind(this);


        // ========================================header start ===============================================
        mHeaderView = LayoutInflater.from(instance).inflate(R.layout.activity_details_page_header, null);
        mFooterView = LayoutInflater.from(instance).inflate(R.layout.blank_footer_view, null);

        thumb = mHeaderView.findViewById(R.id.thumb);
        userMsg = mHeaderView.findViewById(R.id.user_msg);
        exp = mHeaderView.findViewById(R.id.exp);

        tvDetailsTitle = mHeaderView.findViewById(R.id.tv_details_title);
        tvDetailsConcent = mHeaderView.findViewById(R.id.tv_details_concent);
        detailsPageNineRecyclerview = mHeaderView.findViewById(R.id.details_page_nine_recyclerview);
        detailsSingleImageview = mHeaderView.findViewById(R.id.details_single_imageview);
        detailsPageCommentCount = mHeaderView.findViewById(R.id.details_page_comment_count);
        detailsPageTotComment = mHeaderView.findViewById(R.id.details_page_tot_comment);

        // Agree button. With astatus "2" it only shows a toast, because the opposite reaction must
        // be undone first. With "1" it sends reset "2" to undo. Otherwise it sends reset "1" to
        // agree: for example astatus "0" and agreed "5" become "1" and "6" once the server
        // answers.
        llFavor.setOnClickListener(v -> {//同感
            if (TextUtils.isEmpty(getSharedPreferences("mobile"))) {//未绑定手机
                ARouter.getInstance().build("/user/bind_phone").navigation();
            } else {
                if (objl != null) {
                    if (objl.getString("astatus").equals("2")) {
                        oxToast("你已经对TA无感了");
                        return;
                    }
                    if (objl.getString("astatus").equals("1")) {
                        getWetwork("2", "1");
                    } else {
                        getWetwork("1", "1");
                    }
                }
                // Redraws from objl before the request answers, so it shows the old state.
                // getWetwork redraws again on success. If objl is null, nothing is sent.
                refreshView();
            }
        });
        // Not-agree button, the mirror of the agree button. It is blocked while astatus is "1",
        // undoes with reset "2" while astatus is "2", and otherwise sends reset "1".
        llSensorless.setOnClickListener(v -> {//无感
            if (TextUtils.isEmpty(getSharedPreferences("mobile"))) {//未绑定手机
                ARouter.getInstance().build("/user/bind_phone").navigation();
            } else {
                if (objl != null) {
                    if (objl.getString("astatus").equals("1")) {
                        oxToast("你已经对TA同感了");
                        return;
                    }
                    if (objl.getString("astatus").equals("2")) {
                        getWetwork("2", "2");
                    } else {
                        getWetwork("1", "2");
                    }
                }
                refreshView();
            }
        });
        // Tapping the placeholder always switches back to a top-level comment, even after a reply
        // target was chosen. The old reply fields remain but are not used.
        textViewEt.setOnClickListener(v -> {
            commentType = "comment";
            msgEditText.setHint("发表回复……");
            msgEditText.setFocusable(true);
            msgEditText.setFocusableInTouchMode(true);
            msgEditText.requestFocus();
        });

        // Kept hidden until networkCommentData starts and makes it visible.
        detailsPageTotComment.setVisibility(View.INVISIBLE);

        EventbusBean eventbusBean = new EventbusBean();
        eventbusBean.setT(tid);
        eventbusBean.setTempFlag(1007);
        // Posts the post id under flag 1007 on the default bus for any subscriber.
        EventBus.getDefault().post(eventbusBean);

        // While the comment box has focus, a touch on this overlay posts a "comment" event with
        // flag 1008, which resets reply mode in subscribers. It then clears focus. Returning true
        // consumes the touch so it does not reach the content underneath. With no focus, the touch
        // passes through.
        alphaTouchEvent.setOnTouchListener((v, event) -> {
            if (isMsgEditTextOnFocus) {
                CommentReplyBean commentReplyBean = new CommentReplyBean();
                commentReplyBean.setCommentType("comment");
                EventbusBean replyEventbusBean = new EventbusBean();
                replyEventbusBean.setT(commentReplyBean);
                replyEventbusBean.setTempFlag(1008);
                EventBus.getDefault().post(replyEventbusBean);

                msgEditText.clearFocus();
                return true;
            }

            return false;
        });
        // Gaining focus shows the keyboard and swaps the bottom bar to the input row. Losing focus
        // hides the keyboard, erases the typed text and restores the reaction row, so any draft is
        // dropped whenever focus leaves.
        msgEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                isMsgEditTextOnFocus = hasFocus;
                showKeySoft(msgEditText);
                llFountView.setVisibility(View.INVISIBLE);
                llBackView.setVisibility(View.VISIBLE);
            } else {
                isMsgEditTextOnFocus = hasFocus;
                hideKeySoft(msgEditText);
                msgEditText.setText("");
                llFountView.setVisibility(View.VISIBLE);
                llBackView.setVisibility(View.INVISIBLE);
            }
        });

        //九宫格图片
        GridLayoutManager manager = new GridLayoutManager(instance, 3);
        girdViewForRecyclerViewAdapter = new GirdViewForRecyclerViewAdapter(jsonObjectsImage);
        // The lambda's position is the tapped grid index, not the field. It opens a zoom viewer
        // over all images starting at that index.
        girdViewForRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            ScaleImageView imageLayout = new ScaleImageView(instance);
            imageLayout.setUrls(jsonObjectsImage, position);
            imageLayout.create();
        });

        detailsPageNineRecyclerview.setLayoutManager(manager);
        detailsPageNineRecyclerview.setAdapter(girdViewForRecyclerViewAdapter);
        detailsPageNineRecyclerview.setHasFixedSize(true);
        detailsPageNineRecyclerview.setNestedScrollingEnabled(false);

        // ========================================header end ===============================================

        //评论区
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(instance);
        // Receives the same jsonObjectsComment list and the post id. Header and footer are added
        // before the adapter is attached to the list.
        detailsCommentRecyclerViewAdapter = new DetailsCommentRecyclerViewAdapter(this.jsonObjectsComment, tid);
        // 头部和尾部
        detailsCommentRecyclerViewAdapter.addHeaderView(mHeaderView);
        detailsCommentRecyclerViewAdapter.addFooterView(mFooterView);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        detailsPagePinglunRecyclerview.setLayoutManager(linearLayoutManager);
        detailsPagePinglunRecyclerview.setHasFixedSize(true);
        detailsPagePinglunRecyclerview.setNestedScrollingEnabled(false);

        // page already points at the next page, because every request post-increments it. With
        // page_num 3: the first load leaves page at 2, load-more fetches 2 and 3, then page is 4 >
        // 3 and loading ends. loadMoreComplete runs as soon as the request is queued, not when its
        // data arrives. Flag 1 makes the fetch append.
        detailsCommentRecyclerViewAdapter.setOnLoadMoreListener(() -> {
            detailsPagePinglunRecyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (page > page_num) {
                        detailsCommentRecyclerViewAdapter.loadMoreEnd();
                    } else {
                        networkCommentData(1);
                        detailsCommentRecyclerViewAdapter.loadMoreComplete();
                    }
                }
            }, 0);
        }, detailsPagePinglunRecyclerview);

        detailsPagePinglunRecyclerview.setAdapter(detailsCommentRecyclerViewAdapter);

        postBtn.setOnClickListener(this);

        //请求加载网络数据
        networkPageData(1);

        swiperefreshlayout.setOnRefreshListener(this);
    }


    /**
     * Holds the whole last detail response. Until a load succeeds it has no "lists" entry, so
     * fastjson returns null there and networkCommentData would fail on it.
     */
    JSONObject dataJsonObject = new JSONObject();

    //数据
    List<String> jsonObjectsImage = new ArrayList<>();
    /**
     * Next comment page to request, counted from 1. page_num is the total page count, read from
     * the first page's response.
     */
    int page = 1;
    int page_num = 0;


    //页面数据
    public void networkPageData(final int flag) {
        apiBbs().getArticleDetail(tid).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject body) {
                // Acts only when "res" is present. A res other than "1" shows the server's msg.
                // requestEnd stops the spinner in every case.
                if (body.containsKey("res")) {
                    if ("1".equals(body.getString("res"))) {
                        swiperefreshlayout.setRefreshing(false);
                        // Hands the current time to the base class as the viewing start. onDestroy
                        // later sends the end time through postDetailReadTime.
                        setDetailStartTime(String.valueOf(Utils.timex()));
                        //帖子已删除
                        if (body.getJSONObject("lists").getString("is_del").equals("1")) {
                            finish();
                            oxToast("帖子已经被删除");
                            return;
                        }
                        // On the first detail view ever (empty default_pid preference), the
                        // preference is set to "0" and a long centred custom toast is shown. Later
                        // views skip this.
                        if (TextUtils.isEmpty(configApplication.getSharedPreferences("default_pid"))) {
                            configApplication.setSharedPreferences("default_pid", "0");
                            //弹出友好界面提示
                            View layout = getLayoutInflater().inflate(R.layout.toast_details_item,
                                    null);
                            Toast toast = new Toast(instance);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                        }
                        // Stored before refreshView and networkCommentData, which both read it.
                        dataJsonObject = body;
                        objl = dataJsonObject.getJSONObject("lists");
                        refreshView();

                        // 付费帖子：扣除橙币
                        final JSONObject jsonObject = body.getJSONObject("lists");
                        // is_pay "0" means a price in orange_coin is due. The wallet is checked
                        // first, and the charge is sent only when the balance is strictly greater
                        // than the price. With balance 10 and price 10 the else branch runs and,
                        // since the price is above 0, offers a coin purchase. These requests run
                        // on their own, and the rest of the page is filled whatever they return.
                        if (jsonObject.getString("is_pay").equals("0")) {//需要花费橙币才能进入帖子详情
                            api().getWalletInfo().enqueue(new Callback() {
                                @Override
                                public void onSuccess(JSONObject body) {
                                    if (body.containsKey("res") && "1".equals(body.getString("res"))) {
                                        if (Utils.str2int(body.getString("orange_total")) > Utils.str2int(jsonObject.getString("orange_coin"))) {//如果用户钱包余额大于阅读文章支付橙币余额
                                            apiBbs().actPay(jsonObject.getString("uid"), jsonObject.getString("tid"), jsonObject.getString("orange_coin"),"article").enqueue(new Callback() {
                                                @Override
                                                public void onSuccess(JSONObject body) {
                                                    if (body.containsKey("res") && "1".equals(body.getString("res"))) {
                                                        //资产变动弹框
                                                        View layout = instance.getLayoutInflater().inflate(R.layout.item_toast_add_orange_coin, null);
                                                        layout.findViewById(R.id.top_text).setVisibility(View.GONE);
                                                        ((TextView) layout.findViewById(R.id.num_text)).setText("桔瓣-" + jsonObject.getString("orange_coin"));
                                                        oxToast(layout);
                                                    } else {
                                                        oxToast(body.getString("msg"));
                                                    }
                                                }

                                            });
                                        } else {//用户钱包余额小于阅读文章支付橙币余额，请求购买橙瓣
                                            if (Utils.str2int(jsonObject.getString("orange_coin")) > 0) {
                                                AlertView mAlertViewExt = new AlertView("提示", String.format(getResources().getString(R.string.collect_orange_coid), jsonObject.getString("orange_coin")),
                                                        null, new String[]{"取消", "确定"}, null, instance, AlertView.Style.Alert, (o, position) -> {
                                                    if (position == 1) {
                                                        ARouter.getInstance().build("/user/buyOCoin").withBoolean("isBuyCoin", true).navigation();
                                                        finish();
                                                    }else {
                                                        finish();
                                                    }
                                                });
                                                mAlertViewExt.show();
                                            }
                                        }
                                    }
                                }
                            });

                        }


                        //请求评论数据
                        networkCommentData(flag);


                        final JSONObject lists = dataJsonObject.getJSONObject("lists");
                        JSONArray img = lists.getJSONArray("img");
                        // Refilled in place because the grid adapter holds this same list.
                        jsonObjectsImage.clear();
                        jsonObjectsImage.addAll(Utils.fastJsonArray2ListwithString(img));

                        // Exactly one image uses a single ImageView sized by orientation.
                        // Landscape is window width minus 28dp by 196dp. Portrait is a third of
                        // the window by 1.2 times that: a 1080px window gives 360 by 432px. Zero
                        // or several images use the three-column grid, even when it is empty.
                        if (jsonObjectsImage.size() == 1) {
                            detailsPageNineRecyclerview.setVisibility(View.GONE);
                            detailsSingleImageview.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailsSingleImageview.getLayoutParams();
                            if(Utils.isLandscape(jsonObjectsImage.get(0))) {
                                layoutParams.width = ScreenUtils.getWindowWidth() - Utils.dp2px(instance, 28);
                                layoutParams.height = Utils.dp2px(instance, 196);
                            }else {
                                layoutParams.width = ScreenUtils.getWindowWidth()/3;
                                layoutParams.height = (int)(1.2f * layoutParams.width);
                            }
                            GlideUtils.loadImage(instance, jsonObjectsImage.get(0), detailsSingleImageview);
                            detailsSingleImageview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ScaleImageView imageLayout = new ScaleImageView(instance);
                                    imageLayout.setUrls(jsonObjectsImage, 0);
                                    imageLayout.create();
                                }
                            });


                        } else {
                            detailsSingleImageview.setVisibility(View.GONE);
                            detailsPageNineRecyclerview.setVisibility(View.VISIBLE);
                            girdViewForRecyclerViewAdapter.notifyDataSetChanged();
                        }

                        thumb.setData(lists.getString("thumb"), lists.getString("uid"), lists.getString("identify_type"));

                        exp.setText("Lv" + lists.getString("experience"));

                        // circle hides the title, book shows title and content, and video hides
                        // the content. Any other type leaves visibility as it was.
                        switch (lists.getString("type")) {
                            case "circle"://圈子
                                tvDetailsTitle.setVisibility(View.GONE);
                                tvDetailsConcent.setVisibility(View.VISIBLE);
                                break;
                            case "book":
                                tvDetailsTitle.setVisibility(View.VISIBLE);
                                tvDetailsConcent.setVisibility(View.VISIBLE);
                                break;
                            case "video":
                                tvDetailsTitle.setVisibility(View.VISIBLE);
                                tvDetailsConcent.setVisibility(View.GONE);
                                break;
                        }


                        // Fills the shared bracketed-number format string with comment_num.
                        detailsPageCommentCount.setText(String.format(getResources().getString(com.orange.orangeutils.R.string.brackets_numb), lists.getString("comment_num")));
                        tvDetailsTitle.setText(lists.getString("title"));
                        tvDetailsConcent.setText(lists.getString("content"));
                        userMsg.setUserNameSex(lists.getString("nickname"), lists.getString("sex"), lists.getString("gold"), lists.getString("charm"));

                        // Rebinds the top-right menu on every load with the latest post data.
                        setMenu(lists);
                    } else {
                        oxToast(body.getString("msg"));
                    }

                }
            }

            @Override
            public void requestEnd() {
                // Runs for every answer, a refused or failed one too, so the spinner always stops.
                swiperefreshlayout.setRefreshing(false);
            }
        });
    }


    //评论数据
    public void networkCommentData(final int flag) {

        // Makes the comment total visible as soon as comments are requested.
        detailsPageTotComment.setVisibility(View.VISIBLE);
        // page++ sends the current page and advances it immediately. So in the callback, page - 1
        // is the page that was asked for: after sending page 1, page is 2 and 2 - 1 == 1 marks the
        // first page.
        apiBbs().getArticleComment("desc", String.valueOf(page++), dataJsonObject.getJSONObject("lists").getString(
                "uid"), dataJsonObject.getJSONObject("lists").getString("tid")).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject body) {

                if (body.containsKey("res") && "1".equals(body.getString("res"))) {

                    if (page - 1 == 1) {
                        // page_num is read only from a first-page response and is then used by
                        // load-more to stop.
                        page_num = Integer.valueOf(body.getString("page_num"));
                    }
                    if (flag != 1) {//除了加载更多的操作，含有下拉刷新效果
                        // Flag 0 (pull-to-refresh) clears the list first, so the new first page
                        // replaces old comments instead of following them.
                        jsonObjectsComment.clear();
                        detailsCommentRecyclerViewAdapter.setNewData(jsonObjectsComment);
                    }
                    // Appends the page's items. A failed response leaves the list as it was, but
                    // page has already advanced.
                    jsonObjectsComment.addAll(Utils.fastJsonArray2List(body.getJSONArray("lists")));
                    detailsCommentRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void onRefresh() {//下拉刷新
        // Resetting page before reloading makes the next comment request start again at page 1 and
        // re-read page_num. Flag 0 then makes the comments replace the old list.
        page = 1;
        networkPageData(0);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(EventbusBean<CommentReplyBean> eventbusBean) {
        // Only flag 1008 is handled. The check must come before getT() is used, because other
        // events on the bus, such as 1007, carry a different payload. A comment type other than
        // "comment" or "reply" changes nothing.
        if (eventbusBean.getTempFlag() == 1008) {
            switch (eventbusBean.getT().getCommentType()) {
                case "comment":
                    commentType = "comment";
                    msgEditText.setHint("发表回复……");
                    msgEditText.setFocusable(true);
                    msgEditText.setFocusableInTouchMode(true);
                    msgEditText.requestFocus();
                    break;
                case "reply":
                    // Stores the reply target so onPostComment can pass it to postReply, and names
                    // the target in the hint.
                    replyId = eventbusBean.getT().getReplyId();
                    replyUid = eventbusBean.getT().getReplyUid();
                    replyNickname = eventbusBean.getT().getReplyNickname();
                    commentType = "reply";
                    msgEditText.setHint("回复 " + replyNickname);
                    msgEditText.setFocusable(true);
                    msgEditText.setFocusableInTouchMode(true);
                    msgEditText.requestFocus();
                    break;
            }
        }
    }

    @Override
    public void postCommentCallback() {
        // Overrides the base callback after a top-level comment is accepted. Clearing focus runs
        // the focus listener, which hides the keyboard and restores the reaction row.
        LogUtils.i("=====postCommentCallbackOverride");
        oxToast("评论成功！审核后会生效");
        msgEditText.setText("");
        msgEditText.clearFocus();
    }

    @Override
    public void postReplyCallback() {
        // Runs the base class handling first, then resets the box the same way as after a comment.
        super.postReplyCallback();
        LogUtils.i("=====postReplyCallbackOverride");
        oxToast("评论成功！审核后会生效");
        msgEditText.setText("");
        msgEditText.clearFocus();
    }

    /**
     * 发表评论
     *
     */
    public void onPostComment() {
        // 评论或回复评论
        if ("comment".equals(commentType)) {//评论
            // Sends the text untrimmed. onClick only checked that its trimmed form is not empty.
            postComment(tid, msgEditText.getText().toString(), "article", "", "");
        } else if ("reply".equals(commentType)) {//回复
            postReply("article", tid, replyId, replyUid, replyNickname, msgEditText.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: a stored uid (logged in), then no posting ban, then non-blank text.
        // The first failing check shows a toast and stops.
        if (v.getId() == R.id.post_btn) {//发表评论
            if (TextUtils.isEmpty(instance.getSharedPreferences("uid"))) {
                instance.oxToast("登录后才可以参与");
                return;
            }
            if (instance.isGag()) {
                instance.oxToast("您已被系统加入黑名单，有疑问请向小编申诉");
                return;
            }

            if (!TextUtils.isEmpty(msgEditText.getText().toString().trim())) {//检验数据，去除前后空格，看是否为空
                onPostComment();
            } else {
                instance.oxToast("请输入评论内容");
            }
        }
    }

    @OnClick({R2.id.text_view_et, R2.id.ll_sensorless, R2.id.ll_favor})
    public void onViewClicked(View view) {
        // 点击事件由onCreate中设置的监听器处理
    }


    //刷新详情页面
    public void refreshView() {
        // Does nothing until a page load has set objl. Each icon is highlighted from astatus and
        // each count comes from the stored strings.
        if (objl != null) {
            ivSensorless.setImageResource(objl.getString("astatus").equals("2") ? R.mipmap.a_noagreed_on : R.mipmap.a_noagreed);
            tvSensorless.setText(objl.getString("not_agreed"));
            ivFavor.setImageResource(objl.getString("astatus").equals("1") ? R.mipmap.a_agreed_on : R.mipmap.a_agreed);
            tvFavor.setText(objl.getString("agreed"));
        }
    }


    /**
     * reset "1" applies the reaction and "2" undoes it. agreed "1" targets agree and "2" targets
     * not agree. For example reset "2" with agreed "1" turns agreed "6" into "5" and astatus "1"
     * into "0".
     */
    public void getWetwork(final String reset, final String agreed) {//点赞或对文章不感兴趣
        RetrofitManager.getInstance().createReq(ApiBbs.class).actAgreed("article", reset, agreed, tid).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject body) {
                if (body.containsKey("res")) {
                    if ("1".equals(body.getString("res"))) {
                        //增加橙币
                        if (body.containsKey("coin_msg")) {
                            if (Integer.valueOf(body.getString("coin_msg")) > 0) {
                                View layout = instance.getLayoutInflater().inflate(R.layout.item_toast_add_orange_coin, null);
                                layout.findViewById(R.id.top_text).setVisibility(View.GONE);
                                ((TextView) layout.findViewById(R.id.num_text)).setText("桔瓣+" + body.getString("coin_msg"));
                                oxToast(layout);
                            }
                        }
                        // 更新数据并通知来源页面
                        if ("1".equals(agreed)) {
                            if ("1".equals(reset)) {
                                objl.put("agreed", String.valueOf(Integer.valueOf(objl.getString("agreed")) + 1));
                                objl.put("astatus", "1");
                            } else {
                                objl.put("agreed", String.valueOf(Integer.valueOf(objl.getString("agreed")) - 1));
                                objl.put("astatus", "0");
                            }
                        } else {
                            if ("1".equals(reset)) {
                                objl.put("not_agreed", String.valueOf(Integer.valueOf(objl.getString("not_agreed")) + 1));
                                objl.put("astatus", "2");
                            } else {
                                objl.put("not_agreed", String.valueOf(Integer.valueOf(objl.getString("not_agreed")) - 1));
                                objl.put("astatus", "0");
                            }
                        }
                        refreshView();

                        EventbusBean bean = new EventbusBean();
                        // Sends the edited objl with position under the caller's tempFlag, so the
                        // opening screen can update that row.
                        bean.setT(new JsonObjectPostionBean(objl, position));
                        bean.setTempFlag(tempFlag);
                        EventBus.getDefault().post(bean);
                    } else {
                        oxToast(body.getString("msg"));
                    }
                }
            }

        });

    }

    @Override
    protected void onDestroy() {
        // Reports the viewing end time for this post before the activity is torn down.
        postDetailReadTime(type, tid, "", String.valueOf(Utils.timex()));
        super.onDestroy();
    }

    //右上角菜单
    public void setMenu(final JSONObject detailJson) {
        // Replaces the menu listener on each load. On the viewer's own post it offers delete and
        // closes the screen after a successful result. Any other post offers report, with an empty
        // result callback.
        details_topview.setIv2OnClickListener(() -> {
            if (detailJson.getString("uid").equals(configApplication.getSharedPreferences("uid"))) {//相同的用户
                BbsUtils.upperRightCorner(detailJson, null, null, "取消", new String[]{"删除"}, null, instance, o -> {
                    if (Utils.jsonObjectVerification(instance, o)) {//判断是否是成功的返回
                        instance.finish();
                    }
                });
            } else {//不同的用户
                BbsUtils.upperRightCorner(detailJson, null, null, "取消", new String[]{"举报"}, null, instance, o -> {
                });
            }
        });
    }

}
