/*
 * Hosts two tabs, the follow list and the fans list, each backed by its own fragment, and opens
 * the fan/follow search screen for whichever tab is current. onCreate binds views, then init
 * creates the fragments and the search click handler, and initTabView builds the tab titles and
 * fragment list from those fragments. Finally the tab named by state_mode is selected. The
 * page-selection callback keeps pos in step with the visible tab, so the search button knows which
 * list to search.
 */
package com.dortator.libraryuser.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.view.tabview.TabView;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.fragments.VermicelliListFansFragment;
import com.dortator.libraryuser.fragments.VermicelliListFollowFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注列表 / 我的粉丝列表
 */
@Route(path = "/user/fansfollow", name = "粉丝列表关注列表Activity")
public class VermicelliListActivity extends UserBaseActivity implements BaseFragment.OnFragmentInteractionListener {


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.fans_search)
    LinearLayout fansSearch;
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.opts)
    LinearLayout opts;
    @BindView(R.id.header_circle_detail)
    LinearLayout headerCircleDetail;
    @BindView(R.id.vermicelli_tabview)
    TabView vermicelliTabview;
    private VermicelliListFollowFragment vermicelliListFollowFragment;
    private VermicelliListFansFragment vermicelliListFansFragment;
    List<String> tabList;
    List<Fragment> fragmentList;

    /**
     * 展示粉丝还是我的关注 0: 关注 1：粉丝
     */
    public static final int LIST_OF_CONCERNS = 0;
    public static final int LIST_OF_FANS = 1;
    public static final String STATE_MODE = "state_mode";
    /**
     * Index of the currently shown tab, updated by the page-selected callback; 0 is the follow tab
     * and any other value the fans tab.
     */
    int pos = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vermicelli_list);
        // Binding must come before init, which attaches a listener to fansSearch, and init must
        // come before initTabView, which puts the two fragments it creates into the pager.
        ButterKnife.bind(this);
        init();
        initTabView();
        // state_mode picks the starting tab: LIST_OF_CONCERNS (0) shows 我的关注 and LIST_OF_FANS (1)
        // shows 我的粉丝, matching the order in which the tabs were added.
        vermicelliTabview.setCurrentItem(state_mode, true);

    }

    @Autowired
    int state_mode = LIST_OF_CONCERNS;
    private void init() {
        vermicelliListFollowFragment = VermicelliListFollowFragment.newInstance("0", "");
        vermicelliListFansFragment = VermicelliListFansFragment.newInstance("1", "");
        fansSearch.setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchFanFoucsActivity.class);
            // The search screen gets "fcous" when pos is 0 and "fans" otherwise, so it searches
            // the list of the visible tab.
            intent.putExtra("type",pos==0?"fcous":"fans");
            startActivity(intent);
        });
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    private void initTabView() {

        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();

        // Titles and fragments are added in the same order, so each title index pairs with the
        // fragment at the same index.
        tabList.add("我的关注");
        tabList.add("我的粉丝");
        fragmentList.add(vermicelliListFollowFragment);
        fragmentList.add(vermicelliListFansFragment);
        vermicelliTabview.setTextColor(R.color._333333, R.color.selectColor);
        vermicelliTabview.setIndicator(R.color.selectColor, 2);
        vermicelliTabview.setTabBackground(R.color.header_background);
        //设置TabView模式
        vermicelliTabview.setTabMode(TabLayout.MODE_FIXED);
        //设置Tab标签居中排列
        vermicelliTabview.setTabGravity(TabLayout.GRAVITY_CENTER);
        vermicelliTabview.init(getSupportFragmentManager(), tabList, fragmentList, false);
        vermicelliTabview.setPageSelected(position -> {
            LogUtils.i("-----------position----------"+position);
            pos = position;
        });

    }


}
