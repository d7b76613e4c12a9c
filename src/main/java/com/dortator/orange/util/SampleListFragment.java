/*
 * One tab of a user's home page. It shows a list of JSON items fetched through the DortaTor
 * activity, loaded from the end, and the position argument given to newInstance (0 to 3) chooses
 * the list kind. onCreate reads the arguments, and onCreateView builds the list with a padded
 * header placeholder. onActivityCreated then picks the matching adapter over dataArray and stores
 * this fragment in a DataX field for that kind. refresh requests a page built by buildListUrl, and
 * deleteItem, reached through the OK button wired by showDeletePopup, sends a delete request for
 * one row. The activity field is set only in onActivityCreated, so these request methods depend on
 * that step.
 */
package com.dortator.orange.util;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dortator.orange.DataX;
import com.dortator.orange.DortaTor;
import com.dortator.orange.R;
import com.dortator.orange.adapter.FineAdapter;
import com.dortator.orange.adapter.HomeCommentAdapter;
import com.dortator.orange.adapter.MainAdapter;
import com.dortator.orange.adapter.QuestionAnswerAdapter;
import com.dortator.orange.data.ListArt;
import com.dortator.orange.data.DortaTorData;
import com.dortator.orange.event.MyMainEvent;

import org.json.JSONArray;
import org.json.JSONException;

public class SampleListFragment extends ScrollTabHolderFragment {
    private static final String ARG_POSITION = "position";
    /**
     * page fills the page query parameter of buildListUrl and starts at 1.
     */
    public int page = 1, tabIndex;
    int listType;
    public String uid;
    PullToRefreshListView listView;
    DortaTor activity;
    JSONArray dataArray;
    BaseAdapter adapter;
    LayoutInflater inflater;
    View headerView;
    private boolean opts;

    public static Fragment newInstance(int position, String uid, boolean isOpts) {
        SampleListFragment f = new SampleListFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString("uid", uid);
        b.putBoolean("isOpts", isOpts);
        f.setArguments(b);
        return f;
    }

    /**
     * listType indexes typePaths, so it must be 0 to 3. For example, listType 1, uid "7" and page
     * 2 append "qa&otheruid=7&page=2" to the url_my_home string.
     */
    public String buildListUrl() {
        return activity.getString(R.string.url_my_home) + typePaths[listType] + "&otheruid=" + uid + "&page=" + page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listType = getArguments().getInt(ARG_POSITION);
        uid = getArguments().getString("uid", "");
        opts = getArguments().getBoolean("isOpts");
        dataArray = new JSONArray();
    }

    /**
     * Parallel to itemViewIds: entry i names the JSON key shown in the i-th view id. Both arrays
     * hold 19 entries, and they are passed only to the MainAdapter of list kind 0.
     */
    private String[] itemKeys = new String[]{"thumb", "nickname", "sex", "local", "date", "content", "img1", "img2", "img3", "img4", "img5", "img6", "img7", "img8", "img9", "praise_num", "comment_num", "agreed", "not_agreed"};
    private int[] itemViewIds = new int[]{R.id.portal_username_photo, R.id.portal_username, R.id.portal_sex, R.id.portal_address, R.id.portal_time, R.id.portal_content,
            R.id.main_list_img_1, R.id.main_list_img_2, R.id.main_list_img_3, R.id.main_list_img_4, R.id.main_list_img_5, R.id.main_list_img_6,
            R.id.main_list_img_7, R.id.main_list_img_8, R.id.main_list_img_9,
            R.id.praise_mainlist_num,
            R.id.comment_mainlist_num,
            R.id.main_item_tv_feel,
            R.id.main_item_tv_nofeel};

    private String[] typePaths=new String[]{"circle", "qa", "book", "comment"};
    /**
     * Indexed by the same tab type as typePaths but sent as the delete request's type parameter;
     * index 2 differs from typePaths.
     */
    private String[] deleteTypes=new String[]{"circle", "qa", "article", "comment"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_list, null);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));

        View placeholder = inflater.inflate(R.layout.view_header_placeholder, listView.getRefreshableView(), false);
        // The header pushes the first data row down by half the tab header height plus 48dp.
        // adjustScroll relies on this header being list position 0.
        placeholder.setPadding(0, DataX.tabHeaderHeight / 2 + DataX.dip2px(placeholder.getContext(), 48.0F), 0, 0);
        placeholder.setBackgroundColor(Color.WHITE);
        listView.getRefreshableView().addHeaderView(placeholder);
        return rootView;
    }

    public void deleteItem(int position, int tabType) {
        activity.showLoading(null, R.id.my_main);
        String url = activity.getString(R.string.url_del);
        String id = "";
        try {
            // Comment rows (tab type 3) are identified by "id", all others by "tid". If the lookup
            // fails, the request still goes out with an empty id.
            if (tabType == 3) {
                id = dataArray.getJSONObject(position).getString("id");
            } else {
                id = dataArray.getJSONObject(position).getString("tid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.getHttpDataAs(url + "&type=" + deleteTypes[tabType] + "&id=" + id, DortaTorData.class, new DeleteResultCallback(SampleListFragment.this,position));
    }

    public void refresh(String userId) {
        // Sets the activity's requesting flag before the request. The URL comes entirely from
        // buildListUrl, so the page and uid fields decide what is fetched.
        activity.requesting = true;
        activity.showLoading(null, R.id.my_main);
        activity.getHttpDataAs(buildListUrl(), ListArt.class, new ListLoadCallback(SampleListFragment.this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (DortaTor) getActivity();
        listView.setOnScrollListener(new ListScrollListener(SampleListFragment.this));

        // Each kind gets its own adapter built over dataArray and registers this fragment in the
        // DataX field for that kind. An out-of-range kind leaves adapter null.
        switch (listType) {
            case 0:
                adapter = new MainAdapter(activity, dataArray, R.layout.main_item, itemKeys, itemViewIds);
                ((MainAdapter) adapter).setIsMain("my_main");
                ((MainAdapter) adapter).setIsOpts(opts);
                DataX.circleListFragment = this;
                break;
            case 1:
                adapter = new QuestionAnswerAdapter(activity, dataArray);
                ((QuestionAnswerAdapter) adapter).setOpts(opts);
                DataX.qaListFragment = this;
                break;
            case 2:
                adapter = new FineAdapter(activity, dataArray);
                ((FineAdapter) adapter).setOpts(opts);
                DataX.articleListFragment = this;
                break;
            case 3:
                adapter = new HomeCommentAdapter(activity, dataArray);
                ((HomeCommentAdapter) adapter).setOpts(opts);
                DataX.commentListFragment = this;
                break;
            default:
                break;
        }
        listView.setAdapter(adapter);
        if (MyMainEvent.NEEDS_PROXY) {
            listView.setOnTouchListener(new ListTouchListener(SampleListFragment.this));
        }
        // Only list kind 0 starts a load at this point.
        if (listType == 0)
            refresh(uid);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {

    }

    @Override
    public void adjustScroll(int y) {
        // A y of 0 while the header is already scrolled off leaves the list where it is. Otherwise
        // row 1, the first data row, is placed y pixels below the top; for example, y=120 puts it
        // 120px down.
        if (y == 0 && listView.getRefreshableView().getFirstVisiblePosition() >= 1) {
            return;
        }
        listView.getRefreshableView().setSelectionFromTop(1, y);
    }

    public void showDeletePopup(final int position, final int tabType) {
        // Does nothing if the activity has no pop_del view. Otherwise the OK button gets a
        // listener bound to this row and tab type, the cancel button and backdrop taps get their
        // own listeners, and then the popup is shown.
        final RelativeLayout popLayout = (RelativeLayout) activity.findViewById(R.id.pop_del);
        if (popLayout != null) {
            View entrance = popLayout.findViewById(R.id.bt_ok);
            View cancel = popLayout.findViewById(R.id.bt_no);
            entrance.setOnClickListener(new DeleteOkListener(SampleListFragment.this, position, tabType, popLayout));
            cancel.setOnClickListener(new DeleteCancelListener(SampleListFragment.this, popLayout));
            popLayout.setOnClickListener(new PopupDismissListener(SampleListFragment.this));
            popLayout.setVisibility(View.VISIBLE);
        }
    }
}
