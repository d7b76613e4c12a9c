/*
 * Shows the wallet as a card list with a header and a footer. The header holds balance totals and
 * action links, and the footer holds a link to the disabled-ticket screen. onCreate inflates the
 * header and footer, wires their views in initListHeader and then loads data. Loads also run on
 * every resume, on a pull-to-refresh limited to one per 10 s, and on an EventBus event with flag
 * 1013. Each successful load puts card_list into the adapter and three balance strings into the
 * header text views. The withdrawal link opens only on Thursday in GMT+8 unless isTest is true.
 */
package com.dortator.libraryuser.activity;

import android.content.Intent;
import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.adapter.MineWalletListAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/wallet", name = "我的钱包")
public class MineWalletActivity extends UserBaseActivity implements View.OnClickListener {

    @BindView(R2.id.list_view)
    ListView listView;
    @BindView(R2.id.srl_swiperefresh)
    SwipeRefreshLayout srlSwiperefresh;
    @BindView(R2.id.activity_mine_wallet_id)
    RelativeLayout activityMineWalletid;
    /**
     * Not bound with ButterKnife; it is looked up by hand in onCreate.
     */
    TopView top_view_wallet;
    private LinearLayout header;
    private RelativeLayout footer;
    TextView tvJubanShuliang;
    TextView tv_duihuan;
    TextView tv_jubanchongzhi;
    TextView tv_jubanshop;
    TextView tv_jubantixian;
    TextView tv_zengsongjuban;
    TextView tv_feizengsongjuban;
    TextView tv_expired_coupons;

    /**
     * The empty array given to the adapter when it is built. Later data goes through setData
     * rather than through this field.
     */
    private JSONArray array;
    MineWalletListAdapter mineWalletListAdapter;
    /**
     * When true, onClick skips the Thursday check and always opens the withdrawal route.
     */
    boolean isTest = false;
    /**
     * Time of the last accepted pull refresh, in ms. It starts at 0, so the first pull is always
     * accepted.
     */
    long refreshTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_wallet);
        ButterKnife.bind(this);

        // The header and footer must exist before initListHeader looks up its text views inside
        // them, and before any response writes to those views.
        header = (LinearLayout) LayoutInflater.from(instance).inflate(R.layout.item_mine_wallet_list_header, null);
        footer = (RelativeLayout) LayoutInflater.from(instance).inflate(R.layout.item_mine_wallet_list_footer, null);

        array = new JSONArray();

        mineWalletListAdapter = new MineWalletListAdapter(instance, array, 1);

        // Header and footer are added before setAdapter, because older platform versions of
        // ListView accept them only before an adapter is set.
        listView.addHeaderView(header);
        listView.addFooterView(footer);
        listView.setAdapter(mineWalletListAdapter);
        top_view_wallet = (TopView) findViewById(R.id.top_view_wallet);
        top_view_wallet.setIvOnClickListener(() -> ARouter.getInstance()
                .build("/web/web")
                .withString("url", "https://rules.example/app/show_app.php?act=orange_rules")
                .withString("title", "使用规则")
                .navigation());
        // Must come before any response arrives, because onSuccess writes to tvJubanShuliang and
        // the other header fields.
        initListHeader();
        getNetWork();
        srlSwiperefresh.setOnRefreshListener(() -> {
            // A pull is accepted only if more than 10,000 ms have passed since the last accepted
            // one. Example: accepted at 20,000 ms, then pulled at 25,000 ms gives a difference of
            // 5,000, so fakeRefresh only stops the spinner.
            if (System.currentTimeMillis() - refreshTime > 10000) {
                refreshTime = System.currentTimeMillis();
                getNetWork();
                // The spinner stops as soon as the request is queued, not when it ends, because
                // this Callback overrides only onSuccess.
                srlSwiperefresh.setRefreshing(false);
            }else {
                fakeRefresh();
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloads totals and cards each time the screen returns, for example after any route
        // opened from onClick closes.
        getNetWork();
        super.onResume();
    }

    /**
     * 获取网络请求,获取钱包余额项目及卡券列表
     */
    public void getNetWork() {
        //网络请求
        api().getWalletInfo().enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Only res "1" updates the screen; any other response keeps the old totals and
                // cards.
                if (jsonObject.containsKey("res") && "1".equals(jsonObject.getString("res"))) {
                    //网络请求成功，设置数据
                    mineWalletListAdapter.setData(jsonObject.getJSONArray("card_list"));
                    // The three header fields show the server strings orange_total, orange_zcoin
                    // and orange_coin as given. A missing key passes null, which TextView shows as
                    // empty text.
                    tvJubanShuliang.setText(jsonObject.getString("orange_total"));
                    tv_zengsongjuban.setText(jsonObject.getString("orange_zcoin"));
                    tv_feizengsongjuban.setText(jsonObject.getString("orange_coin"));
                    // Redraws the list rows after setData has swapped in the new card list.
                    mineWalletListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 初始化列表头部与脚部
     */
    private void initListHeader() {

        tvJubanShuliang = (TextView) header.findViewById(R.id.tv_juban_shuliang);
        tv_duihuan = (TextView) header.findViewById(R.id.tv_duihuan);
        tv_jubanchongzhi = (TextView) header.findViewById(R.id.tv_jubanchongzhi);
        tv_jubanshop = (TextView) header.findViewById(R.id.tv_jubanshop);
        tv_jubantixian = (TextView) header.findViewById(R.id.tv_jubantixian);
        tv_zengsongjuban = (TextView) header.findViewById(R.id.tv_zengsongjuban);
        tv_feizengsongjuban = (TextView) header.findViewById(R.id.tv_feizengsongjuban);
        // The link for disabled tickets is in the footer; the other four links are in the header.
        tv_expired_coupons = (TextView) footer.findViewById(R.id.tv_expired_coupons);

        // All five links go to this activity's onClick, which chooses an action by view id.
        tv_jubanchongzhi.setOnClickListener(this);
        tv_jubanshop.setOnClickListener(this);
        tv_jubantixian.setOnClickListener(this);
        tv_expired_coupons.setOnClickListener(this);
        tv_duihuan.setOnClickListener(this);
    }

    /*
    * 伪刷新
    * */
    public void fakeRefresh() {
        // Only stops a running spinner; no request is made.
        if (srlSwiperefresh.isRefreshing()) {
            srlSwiperefresh.setRefreshing(false);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        Intent intent = new Intent();
        // Both branches run the same check: the ICU classes on API 24 and above, where android.icu
        // first exists, and java.util below that. The day is taken from the device clock in GMT+8,
        // so a tap at 23:30 UTC on Wednesday counts as 07:30 Thursday and is allowed.
        if (i == R.id.tv_jubantixian) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Calendar cal = Calendar.getInstance();
                TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
                cal.setTimeZone(tz);
                int day = cal.get(Calendar.DAY_OF_WEEK);
                if (!isTest && day != Calendar.THURSDAY) {
                    oxToast("只有周四才可以提现哦");
                } else {
                    ARouter.getInstance().build("/user/jubantixian").navigation();
                }
            } else {
                java.util.Calendar cal = java.util.Calendar.getInstance();
                java.util.TimeZone tz = java.util.TimeZone.getTimeZone("GMT+8:00");
                cal.setTimeZone(tz);
                int day = cal.get(java.util.Calendar.DAY_OF_WEEK);
                if (!isTest && day != java.util.Calendar.THURSDAY) {
                    oxToast("只有周四才可以提现哦");
                } else {
                    ARouter.getInstance().build("/user/jubantixian").navigation();

                }
            }
        } else if (i == R.id.tv_expired_coupons) {
            //过期优惠券
            intent.setClass(instance, MineWalletUnUsedActivity.class);
            // Opens MineWalletUnUsedActivity by its explicit class with no extras, instead of
            // through a route.
            instance.startActivity(intent);
        } else if (i == R.id.tv_duihuan) {
            //兑换兑换券
            ARouter.getInstance().build("/user/exchangvoucher").navigation();
        } else if (i == R.id.tv_jubanchongzhi) {
            // 橘瓣充值
            ARouter.getInstance().build("/user/buyOCoin").navigation();
        } else if (i == R.id.tv_jubanshop) {
            //橘瓣商店
            ARouter.getInstance().build("/user/juban_shop").navigation();
        }
    }

    /**
     * Runs on the main thread, so getNetWork and the view updates that follow start on the UI
     * thread. Events with any other flag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(EventbusBean<String> tEventbusBean) {
        if (tEventbusBean.getTempFlag() == 1013) {
            //收到刷新事件，重新获取网络请求
            getNetWork();
        }
    }
}
