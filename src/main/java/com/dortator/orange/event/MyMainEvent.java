/*
 * Drives a user profile screen hosted by a DortaTor activity: it builds the tabbed pager, fills
 * the header from a profile request, and wires the follow, block and message buttons at the
 * bottom. The constructor runs initScrollEvent, which decides from the uid whether this is the
 * signed-in user's own profile (isOpts, four tabs) or someone else's (three tabs plus the bottom
 * bar). The caller then calls initMyInfoData, whose callback stores the profile JSON in home; the
 * button handlers read their target uid from home. List fragments report their scrolling through
 * onScroll, which slides the shared header with them, and page changes hand the header's visible
 * height to the newly shown list.
 */
package com.dortator.orange.event;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.DataX;
import com.dortator.orange.DetailActivity;
import com.dortator.orange.JsonCallback;
import com.dortator.orange.NewsDetailActivity;
import com.dortator.orange.DortaTor;
import com.dortator.orange.DortaTorActivity;
import com.dortator.orange.PrivateMsgDetail;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;
import com.dortator.orange.util.PagerSlidingTabStrip;
import com.dortator.orange.util.SampleListFragment;
import com.dortator.orange.util.ScrollTabHolder;
import com.dortator.orange.util.ScrollTabHolderFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.net.Uri;

/**
 * Acts as the tab strip's page listener and as the ScrollTabHolder given to every list fragment,
 * so one object both receives list scrolls and re-aligns lists on page changes.
 */
public class MyMainEvent implements ViewPager.OnPageChangeListener, ScrollTabHolder {
	/**
	 * View.setTranslationY only exists from API 11, so older devices move the header with scrollTo
	 * instead.
	 */
	public static final boolean NEEDS_PROXY = Build.VERSION.SDK_INT < 11;
	public DortaTor instance;
	/**
	 * True only on the signed-in user's own profile; set in initScrollEvent before the adapter is
	 * created, so every fragment built by getItem receives the right value.
	 */
	boolean isOpts = false;

	/**
	 * Profile object taken from the "lists" key of the member-home response; stays null until that
	 * response arrives.
	 */
	public JSONObject home;
	public String uid;
	public int commentPage;
	public int commentPageNum;
	String nickname;

	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	private ViewPager mViewPager;
	private PagerAdapter mPagerAdapter;

	private View mHeader;

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Tab titles; getCount reads its size, so it must be filled before the adapter is attached in
	 * initScrollEvent.
	 */
	final ArrayList<String> TITLES = new ArrayList<String>();

	/**
	 * One row per tab, up to four: [0] last first-visible list position, [1] height of the row
	 * measured at that time, [2] accumulated pixels scrolled past earlier rows.
	 */
	private int[][] scrollStates = new int[][] { { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } };

	/**
	 * Creates one list fragment per title and keeps each in a position-indexed registry, which the
	 * page listener uses to call adjustScroll on the page being revealed.
	 */
	public class PagerAdapter extends FragmentPagerAdapter {
		private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;
		/**
		 * The holder each fragment reports its scrolling to; it is set to the enclosing
		 * MyMainEvent before the adapter is attached.
		 */
		private ScrollTabHolder mListener;

		public PagerAdapter(FragmentManager fm) {
			super(fm);
			mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES.get(position);
		}

		@Override
		public Fragment getItem(int position) {
			// The fragment receives the page index, the profile uid and isOpts, so it can tell
			// which list to show and whether it is the owner's view.
			ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) SampleListFragment.newInstance(position, uid, isOpts);
			mScrollTabHolders.put(position, fragment);
			if (mListener != null) {
				fragment.setScrollTabHolder(mListener);
			}

			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter may reuse a fragment already held by the FragmentManager
			// without calling getItem, so registration and listener wiring are repeated here to
			// cover that path.
			ScrollTabHolderFragment fragment = (ScrollTabHolderFragment) super.instantiateItem(container, position);
			mScrollTabHolders.put(position, fragment);
			if (mListener != null) {
				fragment.setScrollTabHolder(mListener);
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return TITLES.size();
		}

		public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
			return mScrollTabHolders;
		}

		public void setTabHolderScrollingContent(ScrollTabHolder listener) {
			mListener = listener;
		}

		public SparseArrayCompat<ScrollTabHolder> getmScrollTabHolders() {
			return mScrollTabHolders;
		}
	}

	/**
	 * Header scroll offset used only on the pre-API-11 path, kept so the visible header height can
	 * be computed as getHeight() - mLastY.
	 */
	private int mLastY;

	/**
	 * Half the screen width; the header may slide up at most this far, leaving only the tab row
	 * showing.
	 */
	private int mMinHeaderHeight;

	private int mMinHeaderTranslation;

	private int mHeaderHeight;

	/**
	 * One flag per tab index 1 to 3, cleared the first time onPageScrolled reports that index so
	 * the matching list is refreshed only once.
	 */
	private boolean MYMAIN1First = true, MYMAIN2First = true, MYMAIN3First = true;
	private View loading;

	/**
	 * Opens DortaTorActivity with the given tag; the result comes back to the activity's
	 * onActivityResult under REQUEST_CODE.
	 */
	final void my_profile_child(String tag, int REQUEST_CODE) {
		Intent intent = new Intent();
		intent.putExtra("layout", R.layout.dortator_header_right);
		intent.putExtra("tag", tag);
		intent.setClass(instance, DortaTorActivity.class);
		instance.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * The header and pager are set up here, at once, so the activity's views must already be
	 * inflated when this is constructed.
	 */
	public MyMainEvent(DortaTor c, String uid) {
		instance = c;
		this.uid = uid;
		commentPage = 1;
		initScrollEvent();
	}

	/**
	 * Sets instance.requesting for the time the request is in flight and clears it first thing in
	 * the callback, whatever the response was.
	 */
	public void initMyInfoData() {
		instance.requesting = true;
		String url = instance.getString(R.string.url_member_home);
		instance.getHttpDataAs(url + "&otheruid=" + uid, DortaTorData.class, new JsonCallback() {
			public void callBack(Object res, JSONObject response) {
				instance.requesting = false;

				// A null response or one without "lists" only shows the no-data toast and leaves
				// the header unfilled.
				if (response != null && response.has("lists")) {
					try {
						home = response.getJSONObject("lists");

						// When no user is signed in, both buttons get their initial state; their
						// handlers then just open the login screen.
						if (DataX.currentUser == null) {
							initGuanzhu();
							initBlack();
						}

						// For a signed-in visitor the server flags choose the state: 0 installs
						// the initGuanzhu or initBlack handler, any other value the opposite one.
						// On one's own profile neither is set up.
						if (DataX.currentUser != null && !isOpts) {
							if (home.has("is_attention")) {
								if (home.getInt("is_attention") == 0) {
									initGuanzhu();
								} else {
									initYichu();
								}
							}
						}

						if (DataX.currentUser != null && !isOpts) {
							if (home.has("is_shield")) {
								if (home.getInt("is_shield") == 0) {
									initBlack();
								} else {
									initRestore();
								}
							}
						}

						SimpleDraweeView panda_image = (SimpleDraweeView) instance.findViewById(R.id.user_photo);
						panda_image.setImageURI(Uri.parse(home.getString("thumb")));
						panda_image.setOnLongClickListener(new View.OnLongClickListener() {
							public boolean onLongClick(View view) {
								my_profile_child("touxiang", 900);

								// Returning false leaves the long press unconsumed.
								return false;
							}
						});

						RelativeLayout user_vip = (RelativeLayout) instance.findViewById(R.id.user_vip);
						String vip = home.getString("vip");
						// The badge is only ever made visible here; any value other than "1"
						// leaves it as the layout has it.
						if (vip.equals("1")) {
							user_vip.setVisibility(View.VISIBLE);
						}
						TextView user_nick = (TextView) instance.findViewById(R.id.user_nick);
						user_nick.setText(home.getString("nickname"));
						nickname = home.getString("nickname");
						TextView user_level = (TextView) instance.findViewById(R.id.user_level);
						if (home.has("level")) {
							user_level.setVisibility(View.VISIBLE);
							user_level.setText("LV" + home.getString("level"));
						}

						TextView tv_info = (TextView) instance.findViewById(R.id.my_main_tv_info);
						// getString throws JSONException on a missing key, so a missing count,
						// like any missing required field above, ends the filling at that point
						// and leaves the remaining views untouched.
						tv_info.setText("关注  " + home.getString("friend_num") + "  |  " + "粉丝  " + home.getString("fans_num") + "  |  " + "积分  " + home.getString("integral"));

						TextView text = (TextView) instance.findViewById(R.id.user_text);
						String str = home.getString("signature");
						// An empty signature leaves the text view as it was instead of showing the
						// prefix alone.
						if (str.length() > 0) {
							text.setText("情趣签名：" + str);
						}

						int mainwidth = DataX.screenWidth;
						// Background is half as tall as it is wide, e.g. a 1080 px screen gives
						// 1080 x 540, matching mMinHeaderHeight.
						int mainheight = DataX.screenWidth / 2 * 1;
						if (home.has("b_img")) {
							SimpleDraweeView mymain_bg = (SimpleDraweeView) instance.findViewById(R.id.mymain_bg);
							RelativeLayout.LayoutParams paras = (RelativeLayout.LayoutParams) mymain_bg.getLayoutParams();
							paras.width = mainwidth;
							paras.height = mainheight;
							mymain_bg.setLayoutParams(paras);
							String bg_img = home.getString("b_img");
							if (bg_img.length() > 0) {
								mymain_bg.setImageURI(Uri.parse(bg_img));
							}

							// Only the owner's header is resized to the background size and
							// accepts a long press that opens the image selector.
							if (isOpts) {
								View header = instance.findViewById(R.id.mymain_header);
								RelativeLayout.LayoutParams headerparas = (RelativeLayout.LayoutParams) header.getLayoutParams();
								headerparas.width = mainwidth;
								headerparas.height = mainheight;
								header.setLayoutParams(headerparas);
								header.setOnLongClickListener(new View.OnLongClickListener() {
									public boolean onLongClick(View view) {
										instance.openImageSelector(null, "2");

										return false;
									}
								});
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					instance.showToast(instance.getString(R.string.pop_nodata));
				}
			}
		});
	}

	/**
	 * Shows the watch button in its first state; a tap posts type "1" with the profile uid to
	 * url_set_attention and, when the parsed result is non-null, switches to initYichu.
	 */
	public void initGuanzhu() {
		View mybtt = instance.findViewById(R.id.my_main_bottom_rl_watch);
		TextView txt = (TextView) instance.findViewById(R.id.my_main_bottom_tv_watch);
		txt.setText("关注");
		ImageView img = (ImageView) instance.findViewById(R.id.my_main_bottom_iv_watch);
		img.setImageResource(R.drawable.my_main_watch);
		mybtt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Handlers stay installed when signed out; a tap then only opens login.
				if (DataX.currentUser == null) {
					instance.openLogin();
				} else {
					Map<String, String> params = new HashMap<String, String>();
					try {
						params.put("type", "1");
						// uid comes from home, so this handler depends on initMyInfoData having
						// stored the profile; if the key is missing the request is still sent
						// without duid.
						params.put("duid", home.getString("uid"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					instance.showLoading(null, R.id.my_main);
					instance.postHttpDataAs(instance.getString(R.string.url_set_attention), params, DortaTorData.class, new JsonCallback() {
						public void callBack(Object res, JSONObject response) {
							instance.hideLoading(null, R.id.my_main);

							// An "error" of "404" means extra verification is needed: with result
							// "403" the verify dialog is shown too, then verification starts and
							// the button keeps its current state.
							if (response != null && response.has("error")) {
								try {
									if (response.getString("error").equals("404")) {
										if (response.has("result") && response.getString("result").equals("403")) {
											instance.showVerifyDialog("二次验证", 403);
										}
										instance.startVerification("attention");

										return;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							// res is the parsed response object; null is treated as a failure and
							// only a toast is shown.
							if (res != null) {
								initYichu();
							} else {
								instance.showToast("操作失败");
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Same flow as initGuanzhu on the black button, posting type "1" to url_shield and switching
	 * to initRestore on success.
	 */
	public void initBlack() {
		View mybtt = instance.findViewById(R.id.my_main_bottom_rl_black);
		TextView txt = (TextView) instance.findViewById(R.id.my_main_bottom_tv_black);
		txt.setText("拉黑");
		mybtt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (DataX.currentUser == null) {
					instance.openLogin();
				} else {
					Map<String, String> params = new HashMap<String, String>();
					try {
						params.put("type", "1");
						params.put("duid", home.getString("uid"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					instance.showLoading(null, R.id.my_main);
					instance.postHttpDataAs(instance.getString(R.string.url_shield), params, DortaTorData.class, new JsonCallback() {
						public void callBack(Object res, JSONObject response) {
							instance.hideLoading(null, R.id.my_main);

							if (response != null && response.has("error")) {
								try {
									if (response.getString("error").equals("404")) {
										if (response.has("result") && response.getString("result").equals("403")) {
											instance.showVerifyDialog("二次验证", 403);
										}
										instance.startVerification("attention");

										return;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							if (res != null) {
								initRestore();
							} else {
								instance.showToast("操作失败");
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Second state of the watch button: posts type "2" to url_set_attention and goes back to
	 * initGuanzhu on success, so the two methods alternate.
	 */
	public void initYichu() {
		View mybtt = instance.findViewById(R.id.my_main_bottom_rl_watch);
		TextView txt = (TextView) instance.findViewById(R.id.my_main_bottom_tv_watch);
		txt.setText("移除");
		ImageView img = (ImageView) instance.findViewById(R.id.my_main_bottom_iv_watch);
		img.setImageResource(R.drawable.yichu);
		mybtt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (DataX.currentUser == null) {
					instance.openLogin();
				} else {
					Map<String, String> params = new HashMap<String, String>();
					try {
						params.put("type", "2");
						params.put("duid", home.getString("uid"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					instance.showLoading(null, R.id.my_main);
					instance.postHttpDataAs(instance.getString(R.string.url_set_attention), params, DortaTorData.class, new JsonCallback() {
						public void callBack(Object res, JSONObject response) {
							instance.hideLoading(null, R.id.my_main);

							if (response != null && response.has("error")) {
								try {
									if (response.getString("error").equals("404")) {
										if (response.has("result") && response.getString("result").equals("403")) {
											instance.showVerifyDialog("二次验证", 403);
										}
										instance.startVerification("attention");

										return;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							if (res != null) {
								initGuanzhu();
							} else {
								instance.showToast("操作失败");
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Second state of the black button: posts type "2" to url_shield and returns to initBlack when
	 * res is non-null; here the response is not checked for the verification error.
	 */
	public void initRestore() {
		View mybtt = instance.findViewById(R.id.my_main_bottom_rl_black);
		TextView txt = (TextView) instance.findViewById(R.id.my_main_bottom_tv_black);
		txt.setText("恢复");
		mybtt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (DataX.currentUser == null) {
					instance.openLogin();
				} else {
					Map<String, String> params = new HashMap<String, String>();
					try {
						params.put("type", "2");
						params.put("duid", home.getString("uid"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					instance.showLoading(null, R.id.my_main);
					instance.postHttpDataAs(instance.getString(R.string.url_shield), params, DortaTorData.class, new JsonCallback() {
						public void callBack(Object res, JSONObject response) {
							instance.hideLoading(null, R.id.my_main);

							if (res != null) {
								initBlack();
							} else {
								instance.showToast("操作失败");
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Decides owner or visitor, fills TITLES, then sizes the header and attaches the pager,
	 * adapter and tab strip, in that order.
	 */
	public void initScrollEvent() {
		if (!instance.isCurrentUser(this.uid)) {
			TITLES.add("动态");
			TITLES.add("问答");
			TITLES.add("精选");

			View bottom = instance.findViewById(R.id.my_main_ll_bottom);
			bottom.setVisibility(View.VISIBLE);
			
			FrameLayout header = (FrameLayout) instance.findViewById(R.id.my_main_header_layout);
			RelativeLayout.LayoutParams headerparas = (RelativeLayout.LayoutParams) header.getLayoutParams();
			// When the bottom bar is shown, the header layout gets a 50 dp bottom margin.
			headerparas.bottomMargin = DataX.dpToPx((Context) instance, 50.0F);
			header.setLayoutParams(headerparas);

			View mybtt = instance.findViewById(R.id.my_main_bottom_rl_privatemsg);
			mybtt.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (DataX.currentUser == null) {
						instance.openLogin();
					} else {
						Intent dialog = new Intent();
						// nickname is only set once initMyInfoData has filled the header, so a tap
						// before that sends a null title.
						dialog.putExtra("title", nickname);
						dialog.putExtra("touid", uid);
						dialog.setClass(instance, PrivateMsgDetail.class);
						instance.startActivity(dialog);
					}
				}
			});
		} else {
			TITLES.add("动态");
			TITLES.add("问答");
			TITLES.add("精选");
			TITLES.add("评论");

			// Set before the adapter is created below, since fragments read it when getItem builds
			// them.
			isOpts = true;
			ImageView qianming_edit = (ImageView) instance.findViewById(R.id.my_main_qianming_edit);
			qianming_edit.setVisibility(View.VISIBLE);
			qianming_edit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Intent dialog = new Intent();
					dialog.putExtra("layout", R.layout.dortator_header_right);
					dialog.putExtra("tag", "qianming");
					dialog.setClass(instance, DortaTorActivity.class);
					instance.startActivityForResult(dialog, 22);
				}
			});
		}

		mMinHeaderHeight = DataX.screenWidth / 2;

		// Full header height is the background height plus 48 dp, e.g. 540 + 144 = 684 px on a
		// 1080 px, 3x screen.
		mHeaderHeight = DataX.screenWidth / 2 + DataX.dpToPx((Context) instance, 48.0F);

		// Most negative translation allowed; onScroll clamps to it so the header never moves up
		// more than mMinHeaderHeight.
		mMinHeaderTranslation = -mMinHeaderHeight;

		RelativeLayout mymain = (RelativeLayout) instance.findViewById(R.id.my_main_rl_header);
		FrameLayout.LayoutParams paras = (FrameLayout.LayoutParams) mymain.getLayoutParams();
		paras.height = DataX.screenWidth / 2;
		mymain.setLayoutParams(paras);

		mHeader = instance.findViewById(R.id.header);
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mHeader.getLayoutParams();
		lp.height = paras.height + DataX.dpToPx((Context) instance, 48.0F);
		mHeader.setLayoutParams(lp);

		mPagerSlidingTabStrip = (PagerSlidingTabStrip) instance.findViewById(R.id.tabs);
		mViewPager = (ViewPager) instance.findViewById(R.id.pager);
		// With at most four tabs, a limit of 4 keeps every page's fragment alive, so each stays in
		// the holder registry.
		mViewPager.setOffscreenPageLimit(4);

		mPagerAdapter = new PagerAdapter(instance.getSupportFragmentManager());

		// The listener must be set before setAdapter, because getItem only wires fragments that
		// exist after it is set.
		mPagerAdapter.setTabHolderScrollingContent(this);

		mViewPager.setAdapter(mPagerAdapter);

		mPagerSlidingTabStrip.setViewPager(mViewPager);
		mPagerSlidingTabStrip.setOnPageChangeListener(this);

		mLastY = 0;
	}

	public void onItemClick(View view1) {
		JSONObject jo = (JSONObject) view1.getTag();
		try {
			String fromtype = jo.getString("type");
			if (fromtype != null && fromtype.equals("book")) {
				String sid = jo.getString("sid");
				if (sid != null && sid.length() > 0) {
					Intent detailIntent = new Intent();
					detailIntent.putExtra("type", "book");
					detailIntent.putExtra("title", "全部");
					detailIntent.putExtra("tid", jo.getString("sid"));
					detailIntent.setClass(instance, DetailActivity.class);
					instance.startActivity(detailIntent);
				}
			} else {
				String tid = jo.getString("tid");
				if (tid != null && tid.length() > 0) {
					Intent detailIntent = new Intent();
					detailIntent.putExtra("type", "circle");
					detailIntent.putExtra("title", "动态详情");
					detailIntent.putExtra("tid", jo.getString("tid"));
					detailIntent.setClass(instance, NewsDetailActivity.class);
					instance.startActivity(detailIntent);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Estimates how far the list of the current page has scrolled, in pixels, by adding up row
	 * heights as rows leave the top.
	 */
	public int getScrollY(AbsListView view) {
		int[] scrollState = scrollStates[position];

		// Measures the child at index 1; with fewer than two children the list counts as fully
		// scrolled and mMinHeaderHeight is returned, which collapses the header.
		View c = view.getChildAt(1);
		if (null == c) {
			return -mMinHeaderTranslation;
		}

		// A FrameLayout at index 1 yields 0, which keeps the header fully shown.
		if (c instanceof FrameLayout) {
			return 0;
		} else {
			int firstVisiblePosition = view.getFirstVisiblePosition();

			int top = c.getTop();

			int height = c.getHeight();

			// When the first visible position moves down, the height recorded for the previous row
			// is added; when it moves up, the current row's height is taken off. Jumps of several
			// rows still change the total by only one row.
			if (firstVisiblePosition > scrollState[0]) {
				scrollState[2] = scrollState[2] + scrollState[1];
			} else if (firstVisiblePosition < scrollState[0]) {
				scrollState[2] = scrollState[2] - height;
			}

			scrollState[0] = firstVisiblePosition;
			scrollState[1] = height;
			// Adds the full header height once the first item is off screen. E.g. total 300, top
			// -50, first visible 2, header 684 gives 300 + 50 + 684 = 1034.
			return scrollState[2] - top + (firstVisiblePosition >= 1 ? mHeaderHeight : 0);
		}
	}

	/**
	 * Index of the page last reported by onPageSelected; starts at 0 and picks the scrollStates
	 * row getScrollY uses.
	 */
	private int position;

	/**
	 * Scrolls from lists not on screen are ignored, so only the visible page moves the header.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagerPosition) {
		if (mViewPager.getCurrentItem() == pagerPosition) {
			int scrollY = getScrollY(view);

			if (NEEDS_PROXY) {
				// Translates to the clamped offset: scrollY 200 scrolls the header by 200, while
				// scrollY 1034 is held at 540 with mMinHeaderHeight 540.
				mLastY = -Math.max(-scrollY, mMinHeaderTranslation);
				mHeader.scrollTo(0, mLastY);
				mHeader.postInvalidate();
			} else {
				// Same clamp as a translation: -200 for scrollY 200, never below
				// -mMinHeaderHeight.
				mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
			}
		}
	}

	/**
	 * Part of ScrollTabHolder; this class moves the header itself rather than a list, so nothing
	 * is done here.
	 */
	public void adjustScroll(int scrollHeight) {
	}

	public void onPageScrollStateChanged(int position) {
	}

	/**
	 * While a drag reveals a neighbour page, that page is told the currently visible header height
	 * so its list lines up before it settles.
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (positionOffsetPixels > 0) {
			ScrollTabHolder currentHolder;

			int currentItem = mViewPager.getCurrentItem();

			SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter.getScrollTabHolders();

			// A position below the current item means the left neighbour is coming in; otherwise
			// the revealed page is position + 1.
			if (position < currentItem) {
				currentHolder = scrollTabHolders.get(position);
			} else {
				currentHolder = scrollTabHolders.get(position + 1);
			}

			if (NEEDS_PROXY) {

				// Visible header height on old devices, e.g. 684 - 540 = 144 when fully collapsed.
				currentHolder.adjustScroll(mHeader.getHeight() - mLastY);

				mHeader.postInvalidate();

			} else {
				// translationY is zero or negative, so e.g. 684 + (-200) = 484 px of header remain
				// visible.
				currentHolder.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()));
			}
		}
		// The lists for tabs 1 to 3 are first loaded here, the first time onPageScrolled reports
		// each index, through the shared fragment references in DataX.
		if (position == 1 && MYMAIN1First) {
			MYMAIN1First = false;
			//首次加载问答
			DataX.qaListFragment.refresh(uid);
		} else if (position == 2 && MYMAIN2First) {
			MYMAIN2First = false;
			//首次加载精选
			DataX.articleListFragment.refresh(uid);
		} else if (position == 3 && MYMAIN3First) {
			MYMAIN3First = false;
			//首次加载我的评论
			DataX.commentListFragment.refresh(uid);
		}
	}

	/**
	 * Resets the scroll tracking and aligns the newly selected list with where the header
	 * currently sits.
	 */
	public void onPageSelected(int position) {
		// Clears every tab's accumulated offset, so getScrollY starts counting from zero for the
		// new page.
		scrollStates = new int[][] { { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 }, { 0, 0, 0 } };

		this.position = position;

		// Relies on the selected page's fragment having been registered by getItem or
		// instantiateItem.
		ScrollTabHolder currentHolder = mPagerAdapter.getScrollTabHolders().get(position);

		if (NEEDS_PROXY) {

			currentHolder.adjustScroll(mHeader.getHeight() - mLastY);

			mHeader.postInvalidate();

		} else {
			currentHolder.adjustScroll((int) (mHeader.getHeight() + mHeader.getTranslationY()));
		}
	}
}
