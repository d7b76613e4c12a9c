/*
 * Shows one contact's avatar, name and remark, a daily recommendation counter, and two tabs of
 * that contact's orders. The launch extras dthumb, nickname, remarks, tnum and duid are injected
 * into fields, and initView in onCreate renders them and builds the tabs. Tapping the recommend
 * row opens the recommend screen for a result. A result code of 1110 from any returning screen
 * lowers the counter shown.
 */
package com.orange.orangeim.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.orangeim.R;
import com.orange.orangeim.fragments.HistoryOrderFragment;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.view.TopView;
import com.orange.orangeutils.view.tabview.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史订单
 */
@Route(name = "用户足迹", path = "/im/history_order")
public class HistoryOrderActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener {


    @BindView(R.id.topView)
    TopView topView;
    @BindView(R.id.tabView)
    TabView tabView;
    @BindView(R.id.user_icon)
    ImageView userIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R.id.recommend_count)
    TextView recommendCount;
    List<String> tabList;
    List<Fragment> fragmentList;
    @Autowired
    String dthumb;
    @Autowired
    String nickname;
    @Autowired
    String remarks;
    @Autowired
    int tnum;
    @Autowired
    String duid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_records);
        initView();
    }

    private void initView() {
        GlideUtils.loadCircleImage(instance, dthumb, userIcon);
        tvName.setText(nickname);
        // With a remark, the remark takes the main name slot and the nickname moves to the second
        // line. Without one, tvRemarks is left as the layout set it.
        if (!TextUtils.isEmpty(remarks)) {
            tvName.setText(remarks);
            tvRemarks.setText(nickname);
        }
        // For example, tnum 3 gives "今日还有3次机会". onActivityResult rebuilds the same text after
        // lowering tnum.
        recommendCount.setText("今日还有" + tnum + "次机会");
        tabList = new ArrayList<>();
        tabList.add("已购买");
        tabList.add("待付款");

        // Fragment order must match tabList. Index 0, "已购买", gets status "1", and index 1, "待付款",
        // gets status "0". Both query the same duid.
        fragmentList = new ArrayList<>();
        fragmentList.add(HistoryOrderFragment.newInstance(duid, "1"));
        fragmentList.add(HistoryOrderFragment.newInstance(duid, "0"));
        tabView.setTextColor(R.color._333333, R.color.selectColor);
        tabView.setIndicator(R.color.selectColor, 2);
        tabView.setTabBackground(R.color.header_background);
        tabView.setTabMode(TabLayout.MODE_FIXED);
        tabView.setTabGravity(TabLayout.GRAVITY_FILL);
        tabView.init(getSupportFragmentManager(), tabList, fragmentList, false);
        tabView.setPageSelected(new TabView.OnTabViewPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The tab change is only logged; the fragments load their own data.
                LogUtils.i("--------------position---------------" + position);
            }
        });

    }

    @OnClick(R.id.recommend_layout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // navigation with this activity and request code 291 starts the recommend screen for a
            // result, so its result code comes back through onActivityResult. The contact's duid
            // goes with it.
            case R.id.recommend_layout:
                //推荐
                ARouter.getInstance()
                        .build("/im/classify_recommend")
                        .withString("duid", duid)
                        .navigation(this, 291);
                break;
        }
    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1110) {
            // The test uses tnum before it is decremented. With tnum 1, 1 > 0 passes, tnum becomes
            // 0 and the text shows 0. With tnum 0, the test fails and the text stays, but tnum
            // still drops to -1. Only the result code is checked, not the request code.
            if (tnum-- > 0) {
                recommendCount.setText("今日还有" + tnum + "次机会");
            }
        }
    }
}
