/*
 * Shows one topic: a header with its name, image, description, reader count and join button, over
 * two tabs, 最新 and 热门, each a TopicListFragment for topic_id in a ViewPager. initView loads the
 * header with getTopicInfo and sets up the pager; the join button calls joinTopic and flips
 * is_join on success. Each fragment reports its list scroll to onScroll, which slides the shared
 * header up by at most mMinHeaderHeight. When a page comes into view, its list is adjusted to the
 * header's visible height so both tabs line up, and the second tab fetches its data only the first
 * time it is selected.
 */
package com.dortator.librarybbs.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.ScreenUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.PagerSlidingTabStrip;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarybbs.ApiBbs;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.R2;
import com.dortator.librarybbs.adapter.ScrollTabHolder;
import com.dortator.librarybbs.fragments.ScrollTabHolderFragment;
import com.dortator.librarybbs.fragments.TopicListFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/bbs/topic/list", name = "圈子信息列表")
public class TopicListActivity extends BbsBaseActivity implements ScrollTabHolder, ViewPager.OnPageChangeListener, BaseFragment.OnFragmentInteractionListener {
    public static final boolean NEEDS_PROXY = false;

    /**
     * Creates one fragment per title and keeps it both in mScrollTabHolders, at its tab index, and
     * in the outer fragments list; each gets mListener so its scrolling reaches this activity's
     * onScroll.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"最新", "热门"};
        private ScrollTabHolder mListener;
        private List<ScrollTabHolderFragment> mScrollTabHolders;

        PagerAdapter(FragmentManager fm) {
            super(fm);
            mScrollTabHolders = new ArrayList<>();
        }

        /**
         * initView calls this before setAdapter, because a fragment made before the listener is
         * set never receives it.
         */
        void setTabHolderScrollingContent(ScrollTabHolder listener) {
            mListener = listener;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) TopicListFragment.newInstance(position, topic_id);
            // Adding at an index needs the list to already hold position entries, so tabs are
            // expected to be created in order 0, then 1.
            mScrollTabHolders.add(position, fragment);
            // onPageSelected reads this list by tab index, which matches only when tab 0 was
            // created first.
            fragments.add(fragment);

            if (mListener != null) {
                fragment.setScrollTabHolder(mListener);
            }

            return fragment;
        }

        List<ScrollTabHolderFragment> getScrollTabHolders() {
            return mScrollTabHolders;
        }
    }

    @BindView(R2.id.topView)
    TopView topView;
    @BindView(R2.id.pager)
    ViewPager mViewPager;
    @BindView(R2.id.topic_img)
    ImageView topicImg;
    @BindView(R2.id.topic_des)
    TextView topicDes;
    @BindView(R2.id.topic_read_num)
    TextView topicReadNum;
    @BindView(R2.id.topic_msg_detail_ll)
    LinearLayout topicMsgDetailLl;
    @BindView(R2.id.tabs)
    PagerSlidingTabStrip mPagerSlidingTabStrip;
    @BindView(R2.id.header)
    FrameLayout mHeader;

    @BindView(R2.id.topic_list_publish)
    ImageView topicListPublish;
    @BindView(R2.id.activity_publish_topic)
    RelativeLayout activityPublishTopic;

    /**
     * Filled from the "topic_id" intent extra by the ARouter injector; used for the header
     * request, the join request, each fragment and the publish route.
     */
    @Autowired
    String topic_id;
    /**
     * Join state from the server; "1" shows the 已加入 style, and addFriend rewrites it to "1" or "0"
     * after each successful toggle.
     */
    String is_join;

    int mMinHeaderTranslation;
    int mMinHeaderHeight;
    int mHeaderHeight;

    private int mLastY;

    PagerAdapter mPagerAdapter;
    @BindView(R2.id.topic_add)
    TextView topic_add;

    ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topic_list);
        // Views must be bound before initView, which reads the pager, tab strip and header.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        initHeaderView();

        // The header is 112dp; with a translation floor of -101dp it can slide up by at most
        // 101dp.
        mMinHeaderHeight = Utils.dp2px(this, 101);
        mHeaderHeight = Utils.dp2px(this, 112);
        mMinHeaderTranslation = -mMinHeaderHeight;

        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());

        mPagerAdapter.setTabHolderScrollingContent(this);

        mViewPager.setAdapter(mPagerAdapter);

        mPagerSlidingTabStrip.setViewPager(mViewPager);

        mPagerSlidingTabStrip.setOnPageChangeListener(this);

        mLastY = 0;

        // The first tab is colored as selected here because onPageSelected does not run for the
        // starting page.
        TextView tab1 = (TextView) mPagerSlidingTabStrip.getTab(0);
        tab1.setTextColor(Color.parseColor("#f76a4f"));
        // measure(0, 0) uses an unspecified spec, giving the tab's natural width. Both tabs are
        // taken as that width, and the space left, p, is split so each gets m = p/4 toward the
        // middle. Example: screen 1080px and w 120px give p 840 and m 210, leaving 420px between
        // the tabs.
        tab1.measure(0, 0);
        int w = tab1.getMeasuredWidth();
        int p = ScreenUtils.getWindowWidth() - 2 * w;
        int m = (p / 2) / 2;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab1.getLayoutParams();
        lp.rightMargin = m;
        lp = (LinearLayout.LayoutParams) mPagerSlidingTabStrip.getTab(1).getLayoutParams();
        lp.leftMargin = m;
    }

    private void initHeaderView() {
        // The header request runs alongside pager setup; the header, join button and publish
        // button stay unset until a reply with res "1" arrives.
        apiBbs().getTopicInfo(topic_id).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.containsKey("res") && object.getString("res").equals("1")) {
                    is_join = object.getString("is_join");
                    initAddView();

                    topView.setTitle(object.getString("name"));
                    topicDes.setText(object.getString("topic_des"));
                    topicReadNum.setText(object.getString("read_num") + "人参与");

                    GlideUtils.loadImage(instance, object.getString("topic_img"), topicImg);

                    // Set inside the reply so the publish screen receives the topic name as well
                    // as its id.
                    findViewById(R.id.topic_list_publish).setOnClickListener(view -> ARouter.getInstance()
                            .build("/bbs/publish")
                            .withString("topic_id", topic_id)
                            .withString("topic_name", object.getString("name"))
                            .navigation());
                }
            }
        });
    }

    String is_img;

    public void initAddView() {
        topic_add = instance.findViewById(R.id.topic_add);
        topic_add.setVisibility(View.VISIBLE);

        // Only "1" counts as joined; null, empty or any other value shows the join style.
        if (!TextUtils.isEmpty(is_join) && is_join.equals("1")) {
            topic_add.setBackgroundResource(R.drawable.shape_topic_cancle);
            topic_add.setText("已加入");
            topic_add.setTextColor(ContextCompat.getColor(instance, R.color.white));
        } else {
            topic_add.setBackgroundResource(R.drawable.shape_topic_add);
            topic_add.setText("加入");
            topic_add.setTextColor(Color.parseColor("#ffffff"));
        }

        topic_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFriend();
            }
        });
    }

    public void addFriend() {
        // Sends "2" when is_join is "1" and "1" otherwise.
        RetrofitManager.getInstance().createReq(ApiBbs.class)
                .joinTopic("1".equals(is_join) ? "2" : "1", topic_id)
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (object.containsKey("res") && ("1").equals(object.getString("res"))) {
                            // On success only an is_join of exactly "0" becomes "1"; every other
                            // value, null included, becomes "0".
                            if (!TextUtils.isEmpty(is_join) && is_join.equals("0")) {
                                is_join = "1";
                                topic_add.setText("已加入");
                                topic_add.setBackgroundResource(R.drawable.shape_topic_cancle);
                                topic_add.setTextColor(instance.getResources().getColor(R.color.white));
                            } else {
                                is_join = "0";
                                topic_add.setText("加入");
                                topic_add.setBackgroundResource(R.drawable.shape_topic_add);
                                topic_add.setTextColor(Color.parseColor("#ffffff"));
                            }
                        }
                    }
                });
    }

    public void setisImg(String is_img) {
        this.is_img = is_img;
    }

    @Override
    public void adjustScroll(int scrollHeight) {
    }

    /**
     * Cleared the first time tab 1 is selected, so its data is fetched once.
     */
    boolean secondFirst = true;
    boolean thirdFirst = true;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount, int pagerPosition) {
        // Only the list on the visible page moves the header; the hidden fragment's scroll events
        // are ignored.
        if (mViewPager.getCurrentItem() != pagerPosition) return;

        int scrollY = getScrollY(view);
        // The header follows the list up until mMinHeaderTranslation. Example at 3x density:
        // scrollY 120 gives -120, and scrollY 900 stops at -303.
        mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // positionOffsetPixels is 0 at rest, so adjustments happen only mid-swipe.
        if (positionOffsetPixels > 0) {
            int currentItem = mViewPager.getCurrentItem();

            ScrollTabHolder holder;
            List<ScrollTabHolderFragment> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
            // Returns until both fragments exist in the holders list.
            if (scrollTabHolders.size() != mPagerAdapter.getCount()) return;

            // When position is below the current item the user is dragging back toward position;
            // otherwise the page coming in is position + 1.
            if (position < currentItem) {
                holder = scrollTabHolders.get(position);
            } else {
                holder = scrollTabHolders.get(position + 1);
            }

            // The value is the header's visible height: getHeight plus a translation that is zero
            // or negative. Example: 336 and -100 give 236.
            holder.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()));
        }
    }

    @Override
    public void onPageSelected(int position) {
        List<ScrollTabHolderFragment> scrollTabHolders = mPagerAdapter.getScrollTabHolders();
        if (scrollTabHolders == null || scrollTabHolders.size() <= position) return;

        ScrollTabHolder currentHolder = scrollTabHolders.get(position);
        if (currentHolder != null) {
            // 校正Y轴位置(防止切换Fragment时Y轴滚动位置错乱)
            currentHolder.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()));
        }

        for (int i = 0; i < 2; i++) {
            View view = mPagerSlidingTabStrip.getTab(i);
            if (view instanceof TextView) {
                if (i == position) {
                    ((TextView) view).setTextColor(Color.parseColor("#f76a4f"));
                } else {
                    ((TextView) view).setTextColor(instance.getResources().getColor(R.color._999999));
                }
            }
        }

        // Tab 1 fetches its data on its first selection only; fragments.get(1) assumes both
        // fragments were added in order.
        if (position == 1 && secondFirst) {
            secondFirst = false;

            TopicListFragment fragment = (TopicListFragment) fragments.get(position);
            if (fragment != null) {
                fragment.getData();
            }
        }
    }

    /**
     * Estimates how far a list has scrolled, taking every row as tall as the first visible child:
     * the hidden part of that child, plus the rows above it times its height, plus mHeaderHeight
     * once firstVisiblePosition is at least 1. Example: position 3, top -20, height 100 and
     * mHeaderHeight 336 give 20 + 300 + 336 = 656. An empty list gives 0.
     */
    public int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = mHeaderHeight;
        }

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    /**
     * Returns min when min is greater than max.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(Math.min(value, max), min);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

}
