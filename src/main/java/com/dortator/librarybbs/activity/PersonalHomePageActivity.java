/*
 * Shows one member's home page: a header filled from the server's answer (sign, counts, level,
 * name, icon), a paged list of that member's rows, and buttons to follow or unfollow and to open a
 * private chat. getData asks apiBbs().getHomePage for one page, fills the header, keeps the answer
 * in jsonObjectHomepage and appends its "lists" to array, which BbsListAdapter renders. onRefresh
 * and the scroll listener from lvScroll choose the next page through page and pageNum. focusNW
 * keeps isFocus and the follow button's text in step, the top-right menu edits the stored "shield"
 * value, and an EventBus handler patches vote fields of a shown row in place.
 */
package com.dortator.librarybbs.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.orange.orangeim.activity.ChatActivity;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.bean.JsonObjectPostionBean;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.CustomSexLvlView;
import com.orange.orangeutils.view.TopView;
import com.orange.orangeutils.view.UserIconView;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.R2;
import com.dortator.librarybbs.adapter.BbsListAdapter;
import com.dortator.librarybbs.utils.BbsUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


@Route(path = "/bbs/perhomepage", name = "个人主页")
public class PersonalHomePageActivity extends BbsBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R2.id.personal_home_page_topview)
    TopView personalHomePageTopview;
    @BindView(R2.id.personal_home_page_swiperefreshlayout)
    SwipeRefreshLayout personalHomePageSwiperefreshlayout;
    /**
     * Id of the member whose page is shown. It is sent with each page request, replaced by the
     * answer's "uid", and compared with the stored "uid" to detect one's own page.
     */
    @Autowired
            String turnUid = "";
    /**
     * Chat id. It is sent with each request, replaced by the answer's "imuid", and must be
     * non-empty for the send-message button to open a chat.
     */
    @Autowired
    String imUid = "";
    @BindView(R2.id.tv_janguanzhu)
    TextView tvJanguanzhu;
    @BindView(R2.id.lv)
    ListView lv;
    private View footerView;
    /**
     * Rows behind adapter. A refresh clears it, other loads append to it, and event edits single
     * rows in place.
     */
    private JSONArray array;
    private BbsListAdapter adapter;
    @BindView(R2.id.tv_send_msg)
    TextView tvSendMsg;
    String nickName = "";
    /**
     * True while the shown member is followed. It is set from "gstatus" on each successful load
     * and flipped by focusNW after a successful change.
     */
    boolean isFocus = false;
    /**
     * Page count from the first answer after a reset, where 0 means not yet known. While it stays
     * 0 the scroll listener neither loads more nor shows the end marker.
     */
    private int pageNum = 0;
    /**
     * 1-based number of the page requested next.
     */
    private int page = 1;
    private String gtime = "";
    /**
     * Last successful answer. It starts empty, so the top-view menu ignores taps until data
     * arrives, and the menu edits its "shield" value in place.
     */
    JSONObject jsonObjectHomepage = new JSONObject();

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_home_page);
        ButterKnife.bind(this);
        array = new JSONArray();
        adapter = new BbsListAdapter(instance, array);
        footerView = getLayoutInflater().inflate(R.layout.listview_footer_item, null);
        // The footer carries the loading and end texts that lvScroll sets.
        lv.addFooterView(footerView);
        lv.setAdapter(adapter);
        personalHomePageSwiperefreshlayout.setOnRefreshListener(this);
        // Posted to the layout's queue, so the spinner is switched on after this onCreate pass
        // instead of immediately.
        personalHomePageSwiperefreshlayout.post(() -> personalHomePageSwiperefreshlayout.setRefreshing(true));
        // The callback writes header views that are only inflated further down in this method, so
        // it relies on the answer arriving after onCreate returns.
        getData(false);

        personalHomePageTopview.setIvOnClickListener(() -> {
            // Nothing to offer before a successful load: the empty starting object has no
            // "shield", so getString gives null.
            if (TextUtils.isEmpty(jsonObjectHomepage.getString("shield"))) {
                return;
            }
            // On one's own page the menu offers only the cancel entry.
            if (configApplication.getSharedPreferences("uid").equals(turnUid)) {
                BbsUtils.upperRightCorner(null, null, null, "取消", null, null, instance, v -> {});
            } else {
                // A value of "0" offers 拉黑 (block), and its callback stores "1" so the next tap
                // offers 取消拉黑 (unblock), whose callback stores "0" again.
                if (jsonObjectHomepage.getString("shield").equals("0")) {
                    BbsUtils.upperRightCorner(jsonObjectHomepage, null, null, "取消", new String[]{"拉黑"}, null, instance, v -> {
                        jsonObjectHomepage.put("shield", "1");
                    });
                } else {
                    BbsUtils.upperRightCorner(jsonObjectHomepage, null, null, "取消", new String[]{"取消拉黑"}, null, instance, v -> {
                        jsonObjectHomepage.put("shield", "0");
                    });
                }
            }
        });

        // These header views belong to a separately inflated layout rather than the activity
        // layout, so they are found with findViewById instead of @BindView.
        headView = getLayoutInflater().inflate(R.layout.layout_home_page_header, null);
        tvMineSign = (TextView) headView.findViewById(R.id.tv_mine_sign);
        tvMineMeilizhituhaozhi = (TextView) headView.findViewById(R.id.tv_mine_meilizhituhaozhi);
        tvMeilizhituhaozhi = (TextView) headView.findViewById(R.id.tv_meilizhituhaozhi);
        llMineMeilizhituhaozhi = (LinearLayout) headView.findViewById(R.id.ll_mine_meilizhituhaozhi);
        tvMineGuanzhu = (TextView) headView.findViewById(R.id.tv_mine_guanzhu);
        llMineGuanzhu = (LinearLayout) headView.findViewById(R.id.ll_mine_guanzhu);
        tvMineFensi = (TextView) headView.findViewById(R.id.tv_mine_fensi);
        llMineFensi = (LinearLayout) headView.findViewById(R.id.ll_mine_fensi);
        homePageExp = (TextView) headView.findViewById(R.id.home_page_exp);
        homePageCustomsexlvlview = (CustomSexLvlView) headView.findViewById(R.id.home_page_customsexlvlview);
        usericonviewMineUserIcon = (UserIconView) headView.findViewById(R.id.usericonview_mine_user_icon);
        // The header takes the list's first row, ahead of the rows from array.
        lv.addHeaderView(headView);
        lvScroll();
        // Unfollowing asks for confirmation first, while following does not. Position 0 is the
        // first button, 确定 (confirm).
        tvJanguanzhu.setOnClickListener(view -> {
            if (isFocus) {
                AlertView alertView = new AlertView("警告", "确认取消关注？", null, new String[]{"确定", "取消"}, null,
                        instance, AlertView.Style.Alert, (o, position) -> {
                    if (position == 0) {
                        focusNW();
                    }
                });
                alertView.show();
            } else {
                focusNW();
            }
        });
        tvSendMsg.setOnClickListener(view -> {
            LogUtils.i("---------imuid---------" + imUid);
            LogUtils.i("---------nickName---------" + nickName);
            // imUid is replaced by the answer's "imuid" on each load, so it is empty here when no
            // load has succeeded or the server sent an empty id.
            if (TextUtils.isEmpty(imUid)) {
                instance.oxToast("该用户聊天ID异常");
            } else {
                ChatActivity.startActivity(instance, imUid, nickName);
                LogUtils.i("---------私聊----------");
            }
        });

    }

    /**
     * Header views, assigned in onCreate from headView and written by getData.
     */
    View headView;
    TextView tvMineGuanzhu;
    LinearLayout llMineGuanzhu;
    TextView tvMineFensi;
    LinearLayout llMineFensi;
    ImageView ivMineUserIcon;
    TextView tvMineSign;

    TextView tvMineMeilizhituhaozhi;
    LinearLayout llMineMeilizhituhaozhi;
    TextView tvMeilizhituhaozhi;
    TextView homePageExp;
    CustomSexLvlView homePageCustomsexlvlview;
    UserIconView usericonviewMineUserIcon;

    public void focusNW() {
        // Sends "2" while followed and "1" otherwise. For example, with isFocus false it sends
        // "1", and an answer with res "1" sets isFocus true and the text to 已关注. Any other answer
        // leaves both unchanged.
        apiBbs().setMemberAttention(turnUid, isFocus ?
                "2" : "1").enqueue(new com.orange.orangeutils.network.Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject.containsKey("res")) {
                    if ("1".equals(jsonObject.getString("res"))) {
                        isFocus = !isFocus;
                        tvJanguanzhu.setText(isFocus ? "已关注" : "关注");
                    }
                }
            }
        });
    }

    /**
     * With isRefresh true the answer's list replaces the rows; with false it is appended to the
     * rows already shown.
     */
    private void getData(final boolean isRefresh) {
        apiBbs().getHomePage(String.valueOf(page), turnUid, imUid)
                .enqueue(new com.orange.orangeutils.network.Callback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(JSONObject jsonObjectHomepage) {
                        // Skips all view updates once the activity is finishing.
                        if (isFinishing()) {
                            return;
                        }
                        // Only res "1" counts as success. Any other answer shows its msg when
                        // present and changes nothing.
                        if (jsonObjectHomepage.containsKey("res") && jsonObjectHomepage.getString("res").equals("1")) {
                            // The send-message button is shown only for identify_type "3", after
                            // StringUtils.getStr.
                            if (StringUtils.getStr(jsonObjectHomepage.getString("identify_type")).equals("3")) {
                                tvSendMsg.setVisibility(View.VISIBLE);
                            } else {
                                tvSendMsg.setVisibility(View.GONE);
                            }
                            // A gstatus of "1" means followed. Both the text and isFocus come from
                            // it, so focusNW starts from the server's state.
                            tvJanguanzhu.setText(jsonObjectHomepage.getString("gstatus").equals("1") ? "已关注" : "关注");
                            isFocus = jsonObjectHomepage.getString("gstatus").equals("1");
                            tvMineSign.setText(jsonObjectHomepage.getString("sign"));
                            // Sex "1" shows the "gold" value, and any other sex shows "charm".
                            tvMineMeilizhituhaozhi.setText(jsonObjectHomepage.getString("1".equals(jsonObjectHomepage.getString("sex")) ?
                                    "gold" : "charm"));
                            tvMineGuanzhu.setText(jsonObjectHomepage.getString("atte_num"));
                            tvMineFensi.setText(jsonObjectHomepage.getString("fans_num"));

                            homePageExp.setText("Lv" + jsonObjectHomepage.getString("experience"));
                            nickName = jsonObjectHomepage.getString("nickname");
                            // The server's ids replace the ones from the intent, so later page
                            // requests and the chat button use them.
                            imUid = jsonObjectHomepage.getString("imuid");
                            homePageCustomsexlvlview.setUserNameSex(nickName, jsonObjectHomepage.getString("sex"),
                                    jsonObjectHomepage.getString("gold"), jsonObjectHomepage.getString("charm"));
                            usericonviewMineUserIcon.setData(jsonObjectHomepage.getString("thumb"), jsonObjectHomepage.getString("uid")
                                    , jsonObjectHomepage.getString("identify_type"));

                            turnUid = jsonObjectHomepage.getString("uid");
                            // Qualified because the parameter shadows the field of the same name;
                            // the top-view menu reads this copy.
                            PersonalHomePageActivity.this.jsonObjectHomepage = jsonObjectHomepage;
                            // Page count and gtime are taken only from the first answer after a
                            // reset, when pageNum is 0. onRefresh forces this by zeroing pageNum.
                            if (pageNum == 0) {
                                pageNum = Utils.str2int(jsonObjectHomepage.getString("page_num"));
                                gtime = jsonObjectHomepage.getString("gtime");
                            }
                            // Cleared only once the answer is in, so the old rows stay visible
                            // while the refresh runs.
                            if (isRefresh) {
                                array.clear();
                            }
                            array.addAll(jsonObjectHomepage.getJSONArray("lists"));
                            adapter.notifyDataSetChanged();
                        } else {
                            if (jsonObjectHomepage.containsKey("msg"))
                                instance.oxToast(jsonObjectHomepage.getString("msg"));

                        }
                    }

                    @Override
                    public void requestEnd() {
                        // Runs for every answer, a refused or failed one too, so the spinner always
                        // stops.
                        personalHomePageSwiperefreshlayout.setRefreshing(false);
                    }
                });


    }

    @Override
    public void onRefresh() {
        // Back to page 1 with the page count unknown, so the next answer rereads page_num and
        // gtime and replaces the rows.
        pageNum = 0;

        page = 1;

        gtime = "";

        getData(true);
    }

    public void lvScroll() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when a scroll stops. getCount includes the header and footer, so this
                // fires once the footer row is visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // With pageNum 3, stopping at the footer on page 1 asks for page 2, then page
                    // 3. Once page equals 3 the footer shows --End-- instead. page is raised
                    // before the request is sent.
                    if (page < pageNum) {
                        page++;
                        if (footerView != null) {
                            footerView.setVisibility(View.VISIBLE);
                            ((TextView) footerView.findViewById(com.orange.orangeutils.R.id.footer_tv)).setText("正在加载…");
                        }
                        getData(false);
                    } else if (pageNum == page) {
                        if (footerView != null) {
                            footerView.setVisibility(View.VISIBLE);
                            TextView tv = (TextView) footerView.findViewById(com.orange.orangeutils.R.id.footer_tv);
                            tv.setText("--End--");
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }


    /**
     * Runs on the main thread, so it can change array and notify the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventbusBean<JsonObjectPostionBean> bean) {
        // Only events flagged 1015 are handled. Every open list gets 1015; only the one whose row at position is this post takes it.
        if (bean.getTempFlag() == 1015) {
            int position = bean.getT().getPosition();
            JSONObject jsonObject = bean.getT().getJsonObject();
            if (position >= array.size() || !array.getJSONObject(position).getString("tid").equals(jsonObject.getString("tid"))) return;
            // Only agreed, not_agreed and astatus are copied; the rest of the row is kept as it
            // was.
            array.getJSONObject(position).put("agreed", jsonObject.getString("agreed"));
            array.getJSONObject(position).put("not_agreed", jsonObject.getString("not_agreed"));
            array.getJSONObject(position).put("astatus", jsonObject.getString("astatus"));
            adapter.notifyDataSetChanged();
        }
    }
}
