/*
 * Shows a tabbed page for common phrases, built on ImActivity so the IM service and DAOs are ready
 * once super.onCreate returns. onCreate sets the layout, binds views with ButterKnife, creates the
 * fragments and then builds the tabs. initTabView needs both earlier steps: the bound tab view and
 * the fragment created in init. The tab view gets a single tab, "常用语", backed by
 * CommonUseFragment.
 */
package com.orange.orangeim.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.orangeim.R;
import com.orange.orangeim.fragments.CommonCollectFragment;
import com.orange.orangeim.fragments.CommonUseFragment;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.view.tabview.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用语&收藏
 */
@Route(name = "常用语和收藏", path = "/im/collect")
public class ImCollectActivity extends ImActivity implements BaseFragment.OnFragmentInteractionListener {

    @BindView(R.id.vermicelli_tabview)
    TabView vermicelliTabview;
    List<String> tabList;
    List<Fragment> fragmentList;

    private CommonUseFragment commonUseFragment;
    private CommonCollectFragment commonCollectFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_collect);
        // Binding must come before initTabView, or vermicelliTabview is still null when it is
        // configured.
        ButterKnife.bind(this);
        // Creates the fragment objects that initTabView puts into fragmentList, so this call must
        // come first.
        init();
        initTabView();
    }

    private void init() {
        commonUseFragment = new CommonUseFragment();
        commonCollectFragment = new CommonCollectFragment();
    }

    /**
     * 初始化TabView
     */
    private void initTabView() {
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        tabList.add("常用语");

        // Position in fragmentList must match position in tabList. Here index 0 is "常用语".
        fragmentList.add(commonUseFragment);

        vermicelliTabview.setTextColor(R.color._333333, R.color.selectColor);
        vermicelliTabview.setIndicator(R.color.selectColor, 2);
        vermicelliTabview.setTabBackground(R.color.header_background);
        vermicelliTabview.setTabMode(TabLayout.MODE_FIXED);
        // GRAVITY_CENTER keeps the fixed tabs centred rather than stretched to fill the width.
        vermicelliTabview.setTabGravity(TabLayout.GRAVITY_CENTER);
        vermicelliTabview.init(getSupportFragmentManager(), tabList, fragmentList, false);
        vermicelliTabview.setPageSelected(new TabView.OnTabViewPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtils.i("-----------position----------" + position);
            }
        });


    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
