/*
 * Shows two tabbed, paged lists of posts, each on its own pull-to-refresh page of a ViewPager: tab
 * 0 is fetched with the "city" type and tab 1 with "not_city". The tabs share parallel per-index
 * state in jsonLists, adapters, listViews, pageNumbers and pageTotals, all addressed by
 * currentIndex or by a tab index captured at request time. initTabs must run before initPager,
 * because the pager builds one page per tab view. Requests go through loadList, whose handler
 * passes the rows to showList, which turns each ListArtData into a JSONObject and either replaces
 * or appends the tab's rows. A row click opens NewsDetailActivity with that row's tid and uid.
 */
package com.dortator.orange;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dortator.orange.adapter.MainAdapter;
import com.dortator.orange.adapter.PageAdapter;
import com.dortator.orange.data.ListArt;
import com.dortator.orange.data.ListArtData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityActivity extends DortaTor {

    /**
     * Slide indicator under the tabs. initCursor sets cursorWidth to the width of drawable a and
     * cursorOffset to the cursor's left margin inside one half-screen tab slot.
     */
    ImageView cursorImage;
    int cursorWidth;
    int cursorOffset = 0;

    /**
     * Index of the visible tab, 0 or 1. Tab clicks and page selection update it, and the refresh,
     * scroll-to-top and item-click handlers read it.
     */
    public int currentIndex = 0;

    public List<View> pageViews;
    List<TextView> tabViews;
    /**
     * Per-tab rows stored as JSONObjects. Slot i is replaced with a fresh array when page 1 of tab
     * i arrives.
     */
    List<JSONArray> jsonLists;
    List<PullToRefreshListView> listViews;

    /**
     * pageTotals holds the server's page count for each tab, and pageNumbers holds the last page
     * requested. A 0 in pageNumbers means the tab has never loaded, which triggers a page-1 load
     * the first time the tab is shown.
     */
    int[] pageTotals = {0, 0};
    int[] pageNumbers = {0, 0};

    ViewPager viewPager;

    private List<MainAdapter> adapters;

    private int itemLayout = R.layout.main_item;

    /**
     * itemKeys and itemViewIds both hold 20 entries and line up by index, so "date" sits beside
     * portal_time and "img9" beside main_list_img_9. Any change to one array needs the matching
     * change in the other.
     */
    private String[] itemKeys = new String[]{"thumb", "nickname", "sex", "level", "local",
            "date", "content", "img1", "img2", "img3", "img4", "img5", "img6", "img7", "img8", "img9", "praise_num", "comment_num", "agreed", "not_agreed"};

    private int[] itemViewIds = new int[]{R.id.portal_username_photo, R.id.portal_username,
            R.id.portal_sex, R.id.user_level, R.id.portal_address, R.id.portal_time,
            R.id.portal_content, R.id.main_list_img_1, R.id.main_list_img_2, R.id.main_list_img_3, R.id.main_list_img_4,
            R.id.main_list_img_5, R.id.main_list_img_6, R.id.main_list_img_7, R.id.main_list_img_8,
            R.id.main_list_img_9, R.id.praise_mainlist_num, R.id.comment_mainlist_num, R.id.main_item_tv_feel, R.id.main_item_tv_nofeel};

    /**
     * Query value appended to url_city_list, chosen by tab index.
     */
    String[] cityTypes = {"city", "not_city"};

    String filter = "";

    private LinearLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        // initTabs must run before initPager, which inflates one page per tab view; the list views
        // are then looked up inside those pages.
        initCursor();
        initTabs();
        initPager();
        jsonLists = new ArrayList<>();
        adapters = new ArrayList<>();
        listViews = new ArrayList<>();
        // Builds one JSONArray, one adapter and one pull-to-refresh list per page, and keeps each
        // at the same index in its list.
        for (int i = 0; i < pageViews.size(); i++) {
            jsonLists.add(new JSONArray());
            MainAdapter adapter = new MainAdapter(activity, jsonLists.get(i), itemLayout, itemKeys, itemViewIds);
            adapter.setIsMain("city");
            adapters.add(adapter);
            PullToRefreshListView listView = (PullToRefreshListView) pageViews.get(i).findViewById(R.id.square_list);

            // Only tab 1 gets custom pull-down labels; tab 0 keeps the library defaults.
            if (i == 1) {

                ILoadingLayout proxy = listView.getLoadingLayoutProxy(true, false);
                proxy.setPullLabel("下拉刷新");
                proxy.setReleaseLabel("穿越到其他城市");
                proxy.setRefreshingLabel("穿越成功");
            }
            listViews.add(listView);
            listViews.get(i).setAdapter(adapters.get(i));
            bindListeners(listViews.get(i));

        }
        bindButtons();
        // Tab 0 is current at this point, so only its page 1 loads here. Tab 1 waits until it is
        // first shown in onPageSelected.
        if (pageNumbers[currentIndex] == 0) {
            pageNumbers[currentIndex] = 1;
            loadList(getString(R.string.url_city_list) + cityTypes[currentIndex] + "&page=" + pageNumbers[currentIndex], currentIndex);
        }
    }

    public void bindButtons() {
        findViewById(R.id.add_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toFragment(R.id.circle);
            }
        });
        findViewById(R.id.back_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a long jump, the list first snaps to a nearby row with setSelection so that
                // smoothScrollToPosition only animates a few rows. On tab 0 with first visible
                // position 40, 40 - 3 > 6 holds, so the list jumps to 6 and then glides to 1. Tab
                // 0 snaps when the first visible position exceeds 9; tab 1 snaps when it is 15 or
                // more.
                ListView lv = listViews.get(currentIndex).getRefreshableView();
                int cp = lv.getFirstVisiblePosition();
                int cc = lv.getChildCount();
                if (currentIndex == 0) {
                    if ((cp - 3) > 6) {
                        lv.setSelection(6);
                        lv.smoothScrollToPosition(1);
                    } else {
                        lv.smoothScrollToPosition(1);
                    }
                } else if (currentIndex == 1) {
                    if (cp >= 15) {
                        lv.setSelection(15);
                        lv.smoothScrollToPosition(1);
                    } else {
                        lv.smoothScrollToPosition(1);
                    }
                }


            }
        });
    }

    /**
     * Attaches the click, two-way refresh and last-item listeners. initAdapter calls this again
     * every time it rebuilds an adapter.
     */
    private void bindListeners(PullToRefreshListView listView) {
        listView.setOnItemClickListener(new MyOnItemClickListener());
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts the tab at page 1, and showList clears the tab's rows when
                // that response arrives.
                pageNumbers[currentIndex] = 1;
                String getUrl = getString(R.string.url_city_list) + cityTypes[currentIndex] + "&page=" + pageNumbers[currentIndex];
                loadList(getUrl, currentIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the next page only while pages remain. At page 2 of 3 it requests page 3;
                // at 3 of 3 it just ends the refresh so the spinner stops.
                if (pageNumbers[currentIndex] < pageTotals[currentIndex]) {
                    pageNumbers[currentIndex]++;
                    if (pageNumbers[currentIndex] <= pageTotals[currentIndex]) {
                        String getUrl = getString(R.string.url_city_list) + cityTypes[currentIndex] + "&page=" + pageNumbers[currentIndex];
                        loadList(getUrl, currentIndex);
                    }
                } else {
                    refreshView.onRefreshComplete();
                }
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Uses the same paging rule as pull-up, but fires when the last row scrolls into
                // view and ends no refresh when no pages remain.
                listViews.get(currentIndex).setBackgroundColor(Color.WHITE);
                if (pageNumbers[currentIndex] < pageTotals[currentIndex]) {
                    pageNumbers[currentIndex]++;
                    if (pageNumbers[currentIndex] <= pageTotals[currentIndex]) {
                        String getUrl = getString(R.string.url_city_list) + cityTypes[currentIndex] + "&page=" + pageNumbers[currentIndex];
                        loadList(getUrl, currentIndex);
                    }
                }
            }
        });
    }

    /**
     * Builds a new adapter over the current jsonLists entry for this tab and attaches it. showList
     * calls this right after swapping in an empty array for page 1.
     */
    public void initAdapter(int index) {
        MainAdapter adapter = new MainAdapter(activity, jsonLists.get(index), itemLayout, itemKeys, itemViewIds);
        adapter.setIsMain("city");
        adapters.set(index, adapter);
        listViews.get(index).setAdapter(adapters.get(index));
        bindListeners(listViews.get(index));
    }


    /**
     * pageIndex is captured so the response fills the tab that asked for it, even if the user has
     * switched tabs since. A failure ends the refresh and steps the page counter back.
     */
    private void loadList(String url, final int pageIndex) {
        // The page is recorded at request time, and the counter is stepped back only if it still
        // equals that page, so a newer request is not undone. If page 3 fails while the counter is
        // still 3, the counter drops to 2 and the next pull retries page 3. Page 1 is never
        // stepped back.
        final int requestedPage = pageNumbers[pageIndex];
        getHttpDataAs(url, ListArt.class, new LoadingResponse<ListArt>() {
            @Override
            public void onFail(Throwable e, Response response) {
                listViews.get(pageIndex).onRefreshComplete();
                if (requestedPage > 1 && pageNumbers[pageIndex] == requestedPage) {
                    pageNumbers[pageIndex]--;
                }
            }

            @Override
            public void onSuccess(Response response, ListArt result) {
                if (result != null) {
                    hideLoading((RelativeLayout) pageViews.get(pageIndex), 0);
                    // totalPage arrives as a string, and a non-numeric value makes parseInt throw
                    // before showList runs. A null result leaves the loading overlay in place.
                    pageTotals[pageIndex] = Integer.parseInt(result.totalPage);
                    showList(result.lists, pageIndex, requestedPage);
                }
            }
        });

    }

    /**
     * A null list changes no rows. Page 1 replaces the tab's rows, and later pages append to them;
     * page is the page these rows answer.
     */
    private void showList(List<ListArtData> lists, int index, int page) {
        // The refresh ends before anything else, so the spinner stops even when lists is null.
        listViews.get(index).onRefreshComplete();
        if (lists != null) {
            // The first page replaces whatever the list showed before
            if (page == 1) {
                jsonLists.set(index, new JSONArray());
                initAdapter(index);
            }

            JSONArray array = jsonLists.get(index);
            // An empty page sets an empty view on the list instead of adding rows.
            if (lists == null || lists.size() == 0) {

                // The empty view goes on the list at index, which is not necessarily the visible
                // tab's list.
                PullToRefreshListView mainListView = listViews.get(index);
                TextView tvShow = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_tv, null);
                if (index == 0) {
                    // On tab 0 with no stored location, the empty text becomes a link to this
                    // app's page in system settings.
                    if (TextUtils.isEmpty(DataX.location)) {
                        tvShow.setText("打开获取定位信息权限");
                        tvShow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent settingsIntent = new Intent();
                                // GINGERBREAD and later use the application-details settings
                                // action for this package; FROYO and earlier open the settings
                                // app's InstalledAppDetails screen by class name.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                    settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                    settingsIntent.setData(Uri.parse("package:" + getPackageName()));
                                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                    settingsIntent.setAction(Intent.ACTION_VIEW);
                                    settingsIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                    settingsIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                                }
                                startActivity(settingsIntent);
                            }
                        });
                    } else {
                        tvShow.setText("暂无数据");
                    }
                } else {
                    tvShow.setText("暂无数据");
                }
                mainListView.setEmptyView(tvShow);
            } else {
                JSONObject object;
                // Each ListArtData becomes one JSONObject appended to the tab's array. Keys
                // outside itemKeys, such as uid, tid, share_list and vip, travel along for other
                // readers such as the item-click handler.
                for (int i = 0; i < lists.size(); i++) {
                    object = new JSONObject();
                    try {

                        object.put("uid", lists.get(i).uid);
                        object.put("tid", lists.get(i).tid);
                        object.put("thumb", lists.get(i).thumb);
                        object.put("nickname", lists.get(i).nickname);
                        object.put("sex", lists.get(i).sex);

                        object.put("local", lists.get(i).local);
                        object.put("date", lists.get(i).date);
                        object.put("content", lists.get(i).content);
                        object.put("yimg", lists.get(i).yimg);
                        object.put("type", lists.get(i).type);
                        object.put("sid", lists.get(i).sid);
                        // A level of 3 is stored as "LV3".
                        object.put("level", "LV" + lists.get(i).level);
                        object.put("agreed", lists.get(i).agreed);
                        object.put("not_agreed", lists.get(i).not_agreed);
                        JSONObject tempObj = new JSONObject();
                        tempObj.put("s_title", lists.get(i).share_list.getS_title());
                        tempObj.put("s_content", lists.get(i).share_list.getS_content());
                        tempObj.put("s_img", lists.get(i).share_list.getS_img());
                        tempObj.put("s_url", lists.get(i).share_list.getS_url());
                        object.put("share_list", tempObj);

                        // Images are stored as img1 to imgN; a null img adds none. A null
                        // share_list throws, and the catch below skips only that item.
                        int imgL = lists.get(i).img == null ? 0 : lists.get(i).img.length;
                        if (imgL > 0) {
                            for (int j = 0; j < imgL; j++) {
                                object.put("img" + (j + 1), lists.get(i).img[j]);
                            }
                        }
                        object.put("praise_num", lists.get(i).praise_num);
                        object.put("comment_num", lists.get(i).comment_num);
                        object.put("vip", lists.get(i).vip);

                        // Mark the last item so the adapter shows a loading footer while more pages remain
                        if (i == lists.size() - 1 && page < pageTotals[index])
                            object.put("tag", "loading");
                        array.put(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs once, after all rows of the page are appended.
                adapters.get(index).notifyDataSetChanged();
            }
        }
    }

    /**
     * Places the cursor at the centre of the first half-screen slot. On a 1080-pixel screen with a
     * 100-pixel drawable, the offset is (540 - 100) / 2 = 220 pixels.
     */
    private void initCursor() {
        cursorImage = (ImageView) findViewById(R.id.cursor);
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.a).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        cursorOffset = (screenW / 2 - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        cursorImage.setImageMatrix(matrix);
    }

    /**
     * Tab 0 starts highlighted, and each tab's click listener carries its own index.
     */
    private void initTabs() {
        tabLayout = (LinearLayout) findViewById(R.id.main_ll_tab);
        tabViews = new ArrayList<TextView>(2);
        tabViews.add((TextView) findViewById(R.id.text1));
        tabViews.add((TextView) findViewById(R.id.text2));
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setOnClickListener(new MyClickListener(i));
        }
        tabViews.get(0).setTextColor(getResources().getColor(R.color.tabs_color_on));
    }

    /**
     * Each page is a main_square layout with a loading overlay that stays until that tab's first
     * successful load hides it.
     */
    private void initPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < tabViews.size(); i++) {
            RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.main_square, null);
            showLoading(view, 0);
            pageViews.add(view);
        }

        PageAdapter mPagerAdapter = new PageAdapter(pageViews);
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Only switches the pager; onPageSelected then moves the cursor, loads data and recolors the
     * tabs.
     */
    class MyClickListener implements View.OnClickListener {

        int index = 0;

        public MyClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            currentIndex = index;
            viewPager.setCurrentItem(currentIndex);
        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {

            // The cursor moves by one slot, cursorWidth + 2 * cursorOffset. With the numbers from
            // initCursor that is 100 + 440 = 540 pixels, half the screen. setFillAfter keeps the
            // cursor at its end position after the animation.
            currentIndex = arg0;
            Animation animation = null;

            switch (arg0) {
                case 0:
                    animation = new TranslateAnimation(cursorWidth + cursorOffset * 2, 0, 0, 0);
                    break;
                case 1:
                    animation = new TranslateAnimation(0, cursorWidth + cursorOffset * 2, 0, 0);
                    break;
            }
            animation.setFillAfter(true);
            animation.setDuration(300);
            cursorImage.startAnimation(animation);
            // The first visit to a tab starts its page-1 load.
            if (pageNumbers[currentIndex] == 0) {
                pageNumbers[currentIndex] = 1;
                loadList(getString(R.string.url_city_list) + cityTypes[currentIndex] + "&page=" + pageNumbers[currentIndex], currentIndex);
            }


            // Highlights the selected tab and turns the others black.
            for (int i = 0; i < tabViews.size(); i++) {

                if (i == arg0) {
                    tabViews.get(i).setTextColor(getResources().getColor(R.color.tabs_color_on));
                } else {
                    tabViews.get(i).setTextColor(getResources().getColor(R.color.colorblack));
                }
            }
        }

    }

    class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // Rows sit one position ahead of their jsonLists entries, so position 1 reads entry 0.
            // The detail screen receives that entry's tid and uid together with type "circle".
            String tid = jsonLists.get(currentIndex).optJSONObject(position - 1).optString("tid");
            String uid = jsonLists.get(currentIndex).optJSONObject(position - 1).optString("uid");

            intent.putExtra("tid", tid);
            intent.putExtra("uid", uid);
            intent.putExtra("type", "circle");
            intent.setClass(activity, NewsDetailActivity.class);
            activity.startActivity(intent);
        }


    }
}
