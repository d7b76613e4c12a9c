/*
 * Hosts a two-tab feedback screen labelled 我要反馈 and 反馈记录, showing FeedBackLFragment and
 * FeedBackRFragment. The top bar's text button calls uploadWithQueue on the first fragment. That
 * button is shown only while the first tab is selected. Both fragments are created in onCreate
 * before initTabView and initTopView, which read them.
 */
package com.dortator.libraryuser.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.view.TopView;
import com.orange.orangeutils.view.tabview.TabView;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.fragments.FeedBackLFragment;
import com.dortator.libraryuser.fragments.FeedBackRFragment;

import java.util.ArrayList;
import java.util.List;

//反馈及建议
@Route(path = "/user/feedback", name="反馈")
public class FeedbackAndSuggestionActivity extends UserBaseActivity implements BaseFragment.OnFragmentInteractionListener {
    @BindView(R2.id.feedback_tabview)
    TabView feedbackTabview;

    @BindView(R2.id.feedback_topview)
    TopView feedbackTopview;
    List<String> tabList;
    List<Fragment> fragmentList;
    private FeedBackLFragment feedBackLFragment;
    private FeedBackRFragment feedBackRFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_and_suggestion);
        ButterKnife.bind(this);
        // The fragments must exist before initTabView hands them to the tab view and before the
        // top-bar listener captures the first one.
        feedBackLFragment = new FeedBackLFragment();
        feedBackRFragment = new FeedBackRFragment();
        initTabView();
        initTopView();
    }


    public void initTopView() {
        feedbackTopview.setTvOnClickListener(() -> feedBackLFragment.uploadWithQueue());
    }

    private void initTabView() {
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        tabList.add("我要反馈");
        tabList.add("反馈记录");
        // Fragments are added in the same order as the labels, so index 0 pairs the first label
        // with feedBackLFragment.
        fragmentList.add(feedBackLFragment);
        fragmentList.add(feedBackRFragment);


        feedbackTabview.setTextColor(R.color._333333, R.color.selectColor);
        feedbackTabview.setIndicator(R.color.selectColor, 2);
        feedbackTabview.setTabBackground(R.color.header_background);
        feedbackTabview.setTabMode(TabLayout.MODE_FIXED);
        feedbackTabview.setTabGravity(TabLayout.GRAVITY_CENTER);
        feedbackTabview.init(getSupportFragmentManager(), tabList, fragmentList, false);
        // Hiding the right text on any tab other than 0 keeps the uploadWithQueue button reachable
        // only while feedBackLFragment's tab is selected.
        feedbackTabview.setPageSelected(position -> {
            if (position == 0) {
                feedbackTopview.setRightTvIsvisible(true);
            } else {
                feedbackTopview.setRightTvIsvisible(false);
            }
            LogUtils.i("-----------position----------" + position);
        });
    }

    /**
     * Required by BaseFragment.OnFragmentInteractionListener; interactions reported by the
     * fragments are ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
