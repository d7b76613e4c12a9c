/*
 * Shows one member's profile header (avatar, name and remark) above two tabs of UserRecordFragment
 * for that member, "all" and "dislike", plus a count of chances left today. The @Autowired fields
 * are filled from Intent extras. Tapping the recommend area opens the classify-recommend screen,
 * and a return with result code 1110 lowers the count.
 */
package com.orange.orangeim.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.orange.orangeim.R2;
import com.orange.orangeim.fragments.UserRecordFragment;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.view.TopView;
import com.orange.orangeutils.view.tabview.TabView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/im/user_records", name = "发现纪录")
public class UserRecordsActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener {


    @BindView(R2.id.topView)
    TopView topView;
    @BindView(R2.id.tabView)
    TabView tabView;
    @BindView(R2.id.user_icon)
    ImageView userIcon;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R2.id.recommend_count)
    TextView recommendCount;
    List<String> tabList;
    List<Fragment> fragmentList;
    @Autowired
    String dthumb;
    @Autowired
    String nickname;
    @Autowired
    String duid;
    @Autowired
    String remarks;
    @Autowired
    int tnum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_records);
        initView();
    }


    private void initView() {
        GlideUtils.loadCircleImage(instance, dthumb, userIcon);
        tvName.setText(nickname);
        // With a remark set, the remark becomes the main name and the nickname moves to the second
        // line; otherwise only the nickname shows.
        if (!TextUtils.isEmpty(remarks)) {
            tvName.setText(remarks);
            tvRemarks.setText(nickname);
        }

        recommendCount.setText("今日还有" + tnum + "次机会");
        // 加载标签
        tabList = new ArrayList<>();
        tabList.add("全部");
        tabList.add("不喜欢");
        fragmentList = new ArrayList<>();
        fragmentList.add(UserRecordFragment.newInstance(duid, "all"));
        fragmentList.add(UserRecordFragment.newInstance(duid, "dislike"));
        tabView.setTextColor(R.color._333333, R.color.selectColor);
        tabView.setIndicator(R.color.selectColor, 2);
        tabView.setTabBackground(R.color.header_background);
        tabView.setTabMode(1);
        tabView.setTabGravity(0);
        tabView.init(getSupportFragmentManager(), tabList, fragmentList, false);
        tabView.setPageSelected(new TabView.OnTabViewPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtils.i("--------------position---------------"+position);

            }
        });
    }


    @OnClick(R2.id.recommend_layout)
    public void onViewClicked(View view) {
        // Opens the recommend screen for this duid with request code 291; its result arrives in
        // onActivityResult.
        if (view.getId() == R.id.recommend_layout) {
            ARouter.getInstance().build("/im/classify_recommend")
                    .withString("duid",duid)
                .navigation(this,291);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The post-decrement tests the old count and then lowers it; for example, tnum 2 passes 2
        // > 0 and the text shows 1. Only resultCode is checked, not requestCode.
        if (resultCode == 1110 && tnum -- >0){
            recommendCount.setText("今日还有" + tnum + "次机会");

        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
