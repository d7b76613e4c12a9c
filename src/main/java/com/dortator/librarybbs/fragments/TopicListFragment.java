/*
 * Lists the topics of one circle in a ListView for one tab of a scrolling tab page; the tab at
 * position 1 loads "hot" order and the others "new". A blank header placeholder makes room for a
 * shared header. Scroll events go to the ScrollTabHolder with the tab position, and the host
 * aligns this list through adjustScroll. Pages load on an idle scroll at the bottom until page_num
 * is reached, appending rows to jsonArray, which the adapter displays. The host must be a
 * BbsBaseActivity, and a TopicListActivity once the first page arrives.
 */
package com.dortator.librarybbs.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.ScreenUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.activity.TopicListActivity;
import com.dortator.librarybbs.adapter.BbsListAdapter;

public class TopicListFragment extends ScrollTabHolderFragment {
    private ListView mListView;

    private static final String ARG_POSITION = "position";
    private int mPosition;

    /**
     * True only below API level 11; on those versions touches are forwarded to the holder as an
     * extra scroll signal.
     */
    public static final boolean NEEDS_PROXY = Integer.valueOf(Build.VERSION.SDK_INT).intValue() < Build.VERSION_CODES.HONEYCOMB;

    JSONArray jsonArray;
    private BbsListAdapter adapter;
    private View footerView;
    /**
     * Set by the scroll listener when the last item, footer included, is visible.
     */
    private boolean is_divPage;
    /**
     * Stops another page from being requested while one is in flight; cleared in requestEnd.
     */
    private boolean is_loading;

    int page_num;
    String is_img;
    String topic_id;
    private int page = 1;

    ConfigApplication configApplication = ConfigApplication.getConfigApplication();
    BbsBaseActivity instance;
    /**
     * Returned with the first page and sent with every later request; empty until then.
     */
    String gtime = "";
    TextView topic_add;
    View view;


    public static Fragment newInstance(int position, String topic_id) {
        TopicListFragment f = new TopicListFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString("topic_id", topic_id);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a BbsBaseActivity; instance is used for the
        // adapter and for API calls.
        instance = (BbsBaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPosition = getArguments().getInt(ARG_POSITION);
        topic_id = getArguments().getString("topic_id");

        jsonArray = new JSONArray();
        // Created once per fragment so rows survive view recreation; getData appends to this same
        // array.
        adapter = new BbsListAdapter(instance, jsonArray);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_topic_list, null);

        mListView = (ListView) v.findViewById(R.id.listView);

        // Placeholder as header
        View placeHolderView = inflater.inflate(R.layout.view_header_placeholder, null);
        placeHolderView.setBackgroundColor(Color.WHITE);
        // The header takes list position 0, so the first data row is position 1, which
        // adjustScroll relies on.
        mListView.addHeaderView(placeHolderView);

        footerView = inflater.inflate(R.layout.listview_footer_item, null);
        mListView.addFooterView(footerView);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mListView.setOnScrollListener(new OnScroll());

        mListView.setAdapter(adapter);

        // Touches report a scroll with zero counts so the holder still hears from this tab on old
        // platforms.
        if (NEEDS_PROXY) {
            mListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (mScrollTabHolder != null)
                        mScrollTabHolder.onScroll(mListView, 0, 0, 0, mPosition);
                    return false;
                }
            });
        }

        // Only the first tab fetches automatically here.
        if (mPosition == 0) {
            getData();
        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // If the host asks for offset zero and this list is already past the header, the list is
        // left as it is. Otherwise row 1 is placed scrollHeight pixels from the top; for example,
        // 200 puts the first topic 200 px down, below the shared header.
        if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
            return;
        }

        mListView.setSelectionFromTop(1, scrollHeight);
    }

    /**
     * Not used by this tab: it reports scrolling outward through its listener and does not react
     * to other tabs.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
    }

    public class OnScroll implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            // 滑到底部并停止滚动时加载下一页
            if (is_divPage && !is_loading && i == SCROLL_STATE_IDLE) {
                if (footerView != null) {
                    footerView.setVisibility(View.VISIBLE);
                }
                // Example with page_num 3: after pages 1 to 3 have loaded, the next idle scroll at
                // the bottom makes page 4, which exceeds page_num, so the no-more text is shown
                // instead of sending a request.
                page++;
                if (page <= page_num) {
                    getData();
                } else {
                    ((TextView) footerView.findViewById(R.id.footer_tv)).setText("没有更多数据啦~");
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // For example, first 10, visible 5 and total 15 means the last row is on screen.
            is_divPage = (firstVisibleItem + visibleItemCount == totalItemCount);
            if (mScrollTabHolder != null)
                mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, mPosition);
        }
    }

    public void getData() {
        String sortType = mPosition == 1 ? "hot" : "new";
        is_loading = true;
        instance.apiBbs().topicIndexList(String.valueOf(page), gtime, "topic", topic_id, sortType).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json.containsKey("res") && "1".equals(json.getString("res"))) {
                    // page_num, is_img and gtime are read only from the first page; is_img is also
                    // passed to the host, which must then be a TopicListActivity.
                    if (page == 1) {
                        // Integer.valueOf throws NumberFormatException if page_num is missing or
                        // not a number.
                        page_num = Integer.valueOf(json.getString("page_num"));
                        is_img = json.getString("is_img");
                        gtime = json.getString("gtime");
                        ((TopicListActivity) instance).setisImg(is_img);
                    }

                    JSONArray lists = json.getJSONArray("lists");
                    if (lists != null && !lists.isEmpty()) {
                        jsonArray.addAll(lists);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty first page means the circle has no topics. The loading footer
                        // is swapped for an empty-state layout sized to the window height less 186
                        // dp, with a 202 by 154 dp image.
                        if (page == 1) {
                            mListView.removeFooterView(footerView);
                            LinearLayout layout = (LinearLayout) instance.getLayoutInflater().inflate(R.layout.layout_topic_list_emply, null);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((RelativeLayout) layout.getChildAt(0)).getLayoutParams();
                            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            params.height = ScreenUtils.getWindowHeight() - Utils.dp2px(instance, 186);
                            RelativeLayout.LayoutParams iv_params = (RelativeLayout.LayoutParams) layout.findViewById(R.id.empty_iv).getLayoutParams();
                            iv_params.width = Utils.dp2px(instance, 202);
                            iv_params.height = Utils.dp2px(instance, 154);
                            mListView.addFooterView(layout);
                        }
                    }
                }
            }

            @Override
            public void requestEnd() {
                // Clears the loading flag so the next scroll to the bottom may request again.
                is_loading = false;
            }
        });
    }
}
