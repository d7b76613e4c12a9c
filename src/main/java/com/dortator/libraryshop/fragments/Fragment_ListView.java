/*
 * Shows a product's detail images and a "like" list in one scrolling list, with an optional video
 * player as a header. setData merges final_page, one empty separator object and like_list into a
 * single array for ProDetailImgAdapter. If detail_video is present, setVideo configures a player
 * in the header. Playback goes through the global GSYVideoManager, so scrolling far, pausing and
 * destroying the fragment pause or release every video it manages, not only this one. setData
 * relies on onAttach having set instance and on onCreateView having created the list.
 */
package com.dortator.libraryshop.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.utils.SampleCoverVideo;
import com.orange.orangeutils.utils.ScreenUtils;
import com.orange.orangeutils.view.VerticalListView;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.adapter.ProDetailImgAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class Fragment_ListView extends BaseFragment {

	BaseActivity instance;
	private VerticalListView listview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shop_listview, container, false);

		listview = (VerticalListView) view.findViewById(R.id.listView);

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 第一个条目滚出超过一屏宽度时暂停视频
				if (view.getChildCount() > 0 && Math.abs(view.getChildAt(0).getTop()) > ScreenUtils.getWindowWidth()) {
					GSYVideoManager.onPause();
				}
			}
		});

		return view;
	}

	public void setData(JSONObject bannerObj) {
		if (bannerObj == null) {
			return;
		}

		// Until onAttach has run there is no activity for the adapter or the header inflater, so
		// the data is dropped.
		if (instance == null) {
			return;
		}

		JSONArray data = new JSONArray();
		JSONArray final_page = bannerObj.getJSONArray("final_page");
		// A missing final_page is treated as empty so its size can still be passed to the adapter.
		if (final_page == null) {
			final_page = new JSONArray();
		}
		JSONArray like_list = bannerObj.getJSONArray("like_list");
		data.addAll(final_page);
		// Empty object placed between the two lists. With 3 final_page items and 2 like_list items
		// the array has 6 entries and the separator is at index 3; the adapter gets both sizes to
		// tell the sections apart.
		data.add(new JSONObject());
		data.addAll(like_list);
		ProDetailImgAdapter adapter = new ProDetailImgAdapter(instance, data, final_page.size(), like_list.size());
		listview.setAdapter(adapter);

		// The header is added only when detail_video is non-empty; cover_img is passed as the
		// player's cover image.
		if (!TextUtils.isEmpty(bannerObj.getString("detail_video"))) {
			View header = instance.getLayoutInflater().inflate(R.layout.layout_product_video, null);
			setVideo((SampleCoverVideo) header.findViewById(R.id.mGsyVideoPlayer), bannerObj.getString("detail_video"), bannerObj.getString("cover_img"));
			listview.addHeaderView(header);
		}
	}

	public void setVideo(final SampleCoverVideo detailPlayer, String url, String imgUrl) {
		//外部辅助的旋转，帮助全屏
		OrientationUtils orientationUtils = new OrientationUtils(instance, detailPlayer);
		//初始化不打开外部的旋转
		orientationUtils.setEnable(false);

		GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
		gsyVideoOption.setIsTouchWiget(false)
				.setRotateViewAuto(false)
				.setUrl(url)
				.setCacheWithPlay(true)
				.setDismissControlTime(1200)
				.setVideoAllCallBack(new VideoAllCallBack() {
					@Override
					public void onStartPrepared(String url, Object... objects) {

					}

					@Override
					public void onPrepared(String url, Object... objects) {

					}

					@Override
					public void onClickStartIcon(String url, Object... objects) {
						// Playback starts 500 ms after the start icon is tapped.
						detailPlayer.postDelayed(new Runnable() {
							@Override
							public void run() {
								detailPlayer.startPlayLogic();
							}
						}, 500);
					}

					@Override
					public void onClickStartError(String url, Object... objects) {

					}

					@Override
					public void onClickStop(String url, Object... objects) {

					}

					@Override
					public void onClickStopFullscreen(String url, Object... objects) {

					}

					@Override
					public void onClickResume(String url, Object... objects) {

					}

					@Override
					public void onClickResumeFullscreen(String url, Object... objects) {

					}

					@Override
					public void onClickSeekbar(String url, Object... objects) {

					}

					@Override
					public void onClickSeekbarFullscreen(String url, Object... objects) {

					}

					@Override
					public void onAutoComplete(String url, Object... objects) {

					}

					@Override
					public void onEnterFullscreen(String url, Object... objects) {

					}

					@Override
					public void onQuitFullscreen(String url, Object... objects) {

					}

					@Override
					public void onQuitSmallWidget(String url, Object... objects) {

					}

					@Override
					public void onEnterSmallWidget(String url, Object... objects) {

					}

					@Override
					public void onTouchScreenSeekVolume(String url, Object... objects) {

					}

					@Override
					public void onTouchScreenSeekPosition(String url, Object... objects) {

					}

					@Override
					public void onTouchScreenSeekLight(String url, Object... objects) {

					}

					@Override
					public void onPlayError(String url, Object... objects) {

					}

					@Override
					public void onClickStartThumb(String url, Object... objects) {

					}

					@Override
					public void onClickBlank(String url, Object... objects) {

					}

					@Override
					public void onClickBlankFullscreen(String url, Object... objects) {

					}
				}).build(detailPlayer);

		//加载封面图
		detailPlayer.loadCoverImage(
				imgUrl,
				0);

		// Title, back and fullscreen buttons are hidden, so the player stays inline in the list.
		detailPlayer.getTitleTextView().setVisibility(View.GONE);
		detailPlayer.getBackButton().setVisibility(View.GONE);

		detailPlayer.getFullscreenButton().setVisibility(View.GONE);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.instance = (BaseActivity) context;
	}

	public void goTop() {
		listview.goTop();
	}

	public boolean onBackPressed() {
		// Returns true when the video manager leaves a full-window player, so the caller can treat
		// the back press as consumed.
		if (GSYVideoManager.backFromWindowFull(getActivity())) {
			return true;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		GSYVideoManager.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases all videos held by the global manager when the fragment is destroyed.
		GSYVideoManager.releaseAllVideos();
	}
}
