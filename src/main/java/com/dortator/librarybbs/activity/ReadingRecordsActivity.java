/*
 * Shows reading records in two tabs inside a TabView, each tab backed by its own fragment.
 * onCreate sets the layout and then calls initView. initView builds the tab titles and the
 * fragments as two parallel lists, styles the TabView and hands both lists to it.
 */
package com.dortator.librarybbs.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.view.TopView;
import com.orange.orangeutils.view.tabview.TabView;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.R2;
import com.dortator.librarybbs.fragments.RecordCircleFragment;
import com.dortator.librarybbs.fragments.RecordShopFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录
 */
@Route(path = "/bbs/reading_records", name = "浏览记录")
public class ReadingRecordsActivity extends BbsBaseActivity implements BaseFragment.OnFragmentInteractionListener {

    @BindView(R2.id.tabView)
    TabView tabView;
    @BindView(R2.id.topView)
    TopView topView;
    List<String> tabList;
    List<Fragment> fragmentList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_records);
        initView();
    }

    /**
     * tabView must already be bound here, because it is used right after the layout is set.
     */
    private void initView() {
        tabList = new ArrayList<>();
        tabList.add("动态");
        tabList.add("商品");
        fragmentList = new ArrayList<>();
        fragmentList.add(new RecordCircleFragment());
        fragmentList.add(new RecordShopFragment());
        tabView.setTextColor(R.color._333333, R.color.selectColor);
        tabView.setIndicator(R.color.selectColor, 2);
        tabView.setTabBackground(R.color.header_background);
        tabView.setTabMode(1);
        tabView.setTabGravity(0);
        // Tab i shows title i of tabList with fragment i of fragmentList, so a new tab needs an
        // entry added to both lists at the same position.
        tabView.init(getSupportFragmentManager(), tabList, fragmentList, false);

        // The listener only logs the selected index; it changes no state.
        tabView.setPageSelected(new TabView.OnTabViewPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LogUtils.i("--------------position---------------" + position);
            }
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
