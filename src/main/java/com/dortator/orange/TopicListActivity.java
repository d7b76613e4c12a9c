/*
 * Hosts a header over a two-tab ViewPager of topic lists and moves the header as the shown tab's
 * list scrolls. onScroll takes a list and its page position; only the current page moves the
 * header, up to collapseOffset, by translationY or, before Honeycomb, by scrollTo tracked in
 * headerOffset. On a swipe or tab change the incoming fragment gets the header's visible height
 * through adjustScroll so its list lines up under it. The first selection of page 1 calls loadPage
 * on fragments.get(1) once.
 */
package com.dortator.orange;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.util.PagerSlidingTabStrip;
import com.dortator.orange.util.ScrollTabHolder;
import com.dortator.orange.util.TopView;

import java.util.ArrayList;

public class TopicListActivity extends DortaTor implements ViewPager.OnPageChangeListener, ScrollTabHolder {
	/**
	 * Chooses between scrolling the header's content, tracked in headerOffset, and setting its
	 * translationY.
	 */
	public static final boolean isPreHoneycomb = Integer.valueOf(android.os.Build.VERSION.SDK_INT) < Build.VERSION_CODES.HONEYCOMB;
	String tid;
	@ViewInject(R.id.topView)
	TopView topView;
	@ViewInject(R.id.topic_msg_detail_ll)
	LinearLayout topicMsgLayout;
	String description;
	@ViewInject(R.id.topic_des_detail)
	ImageView topicDesImage;
	@ViewInject(R.id.tabs)
	PagerSlidingTabStrip tabs;
	@ViewInject(R.id.pager)
	ViewPager pager;
	@ViewInject(R.id.header)
	private View header;
	/**
	 * Before Honeycomb only: how far the header's content is scrolled up, from 0 to
	 * collapseOffset.
	 */
	private int headerOffset;
	TopicPagerAdapter pagerAdapter;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	String title;
	int collapseOffset;
	int headerHeight;
	int minScroll;
	boolean firstLoad = true;

	/**
	 * max is applied before min, e.g. clamp(5, 0, 3) = 3 and clamp(-2, 0, 3) = 0; if min > max the
	 * result is min.
	 */
	public static float clamp(float value, float min, float max) {
		return Math.max(Math.min(value, max), min);
	}

	private void setupViews() {
		findViewById(R.id.topic_list_publish).setOnClickListener(new PublishClickListener(this));
		topView.setTitle(getIntent().getStringExtra("title"));
		tid = getIntent().getStringExtra("tid");
		topicMsgLayout.setOnClickListener(new HeaderClickListener(this));
		// The header may move up 71dp of its 112dp; minScroll is negative because upward
		// translation is negative.
		collapseOffset = DataX.dpToPx(this, 71);
		headerHeight = DataX.dpToPx(this, 112);
		minScroll = -collapseOffset;
		pagerAdapter = new TopicPagerAdapter(this, getSupportFragmentManager());
		pagerAdapter.setScrollTabHolder(this);
		pager.setAdapter(pagerAdapter);
		tabs.setViewPager(pager);
		tabs.setOnPageChangeListener(this);
		headerOffset = 0;
		TextView tab1 = (TextView) tabs.getTabView(0);
		tab1.setTextColor(Color.parseColor("#f76a4f"));
		// measure(0, 0) uses UNSPECIFIED specs, giving the tab's natural width before layout.
		tab1.measure(0, 0);
		// With a 1080px screen and 140px tabs, (1080 - 280) / 4 = 200, so 200px goes right of tab
		// 1 and left of tab 2.
		int right = (getScreenWidth() - tab1.getMeasuredWidth() * 2) / 4;
		LinearLayout.LayoutParams tab1Params = (LinearLayout.LayoutParams) tab1.getLayoutParams();
		tab1Params.rightMargin = right;
		LinearLayout.LayoutParams tab2Params = (LinearLayout.LayoutParams) tabs.getTabView(1).getLayoutParams();
		tab2Params.leftMargin = right;
	}

	/**
	 * Estimates scroll distance as if every row were as tall as the first visible one, adding
	 * headerHeight once the placeholder row 0 is off screen: position 3, row height 200, top -50,
	 * headerHeight 336 gives 336 + 50 + 600 = 986.
	 */
	public int computeScrollY(AbsListView view) {
		int scrollY = 0;
		View firstVisibleChild = view.getChildAt(0);
		if (firstVisibleChild != null) {
			int firstVisiblePosition = view.getFirstVisiblePosition();
			int top = firstVisibleChild.getTop();
			int extra = 0;
			if (firstVisiblePosition >= 1) {
				extra = headerHeight;
			}
			scrollY = extra + -top + firstVisiblePosition * firstVisibleChild.getHeight();
		}
		return scrollY;
	}

	/**
	 * Required by ScrollTabHolder; the activity has no list of its own to align.
	 */
	@Override
	public void adjustScroll(int scrollHeight) {
	}

	public void toSpannedText(String str) {
		title = str;
		topView.setTitle(str);
	}

	public void setDescription(String html) {
		description = html;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list);
		ViewUtils.inject(this);
		setupViews();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Runs only mid-swipe: dragging back toward an earlier page brings page position into
		// view, otherwise page position + 1.
		if (positionOffsetPixels > 0) {
			int currentItem = pager.getCurrentItem();
			android.support.v4.util.SparseArrayCompat<ScrollTabHolder> fragmentsMap = pagerAdapter.getFragments();
			ScrollTabHolder fragment;
			if (position < currentItem) {
				fragment = fragmentsMap.get(position);
			} else {
				fragment = fragmentsMap.get(position + 1);
			}
			if (isPreHoneycomb) {
				fragment.adjustScroll(header.getHeight() - headerOffset);
				header.postInvalidate();
			} else {
				// The value is the header's visible height, e.g. 336 translated by -213 gives 123.
				fragment.adjustScroll((int) (header.getHeight() + header.getTranslationY()));
			}
		}
	}

	// Fragment adjustScroll
	@Override
	public void onPageSelected(int position) {
		ScrollTabHolder fragment = (ScrollTabHolder) pagerAdapter.getFragments().get(position);
		if (isPreHoneycomb) {
			fragment.adjustScroll(header.getHeight() - headerOffset);
			header.postInvalidate();
		} else {
			fragment.adjustScroll((int) (header.getHeight() + header.getTranslationY()));
		}

		// Only two tabs are recoloured: the selected one gets the accent colour, the other grey.
		for (int i = 0; i < 2; i++) {
			View tab = tabs.getTabView(i);
			if (tab != null && tab instanceof TextView) {
				if (i == position) {
					((TextView) tab).setTextColor(Color.parseColor("#f76a4f"));
				} else {
					((TextView) tab).setTextColor(Color.parseColor("#999999"));
				}
			}
		}
		if (position == 1 && firstLoad) {
			firstLoad = false;
			((TopicListFragment) fragments.get(1)).loadPage();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
		// Scrolls from lists other than the current page are ignored, so hidden lists never move
		// the header.
		if (pager.getCurrentItem() == pagePosition) {
			int scrollY = computeScrollY(view);
			if (isPreHoneycomb) {
				// Upward movement is capped at minScroll: scrollY 50 gives -50, but scrollY 500
				// with minScroll -213 gives -213.
				int scrollTo = Math.max(-scrollY, minScroll);
				headerOffset = -scrollTo;
				header.scrollTo(0, headerOffset);
				header.postInvalidate();
			} else {
				header.setTranslationY(Math.max(-scrollY, minScroll));
			}
		}
	}
}
