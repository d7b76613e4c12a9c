/*
 * Lets the user pick one product video and send it to the chat partner named by dimuid as a custom
 * P2P message through the NIM message service. On creation it fetches the tag list, turns the tags
 * into tabs, and loads page 1 of the first tag's videos. Scrolling to the bottom of the idle list
 * then asks for the next page, and the loading flag keeps these requests from overlapping. A
 * non-empty search replaces the list with search results and hides the tags, and isBack restores
 * the tag view and the browsed list before a back press or cancel may leave. Picking an item sends
 * it, posts the message on EventBus as a ChatMessage, and closes the screen.
 */
package com.orange.orangeim.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.model.ChatMessage;
import com.netease.nim.avchatkit.model.ImShopVideoBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.orangeim.adapter.IMShopVideoListAdapter;
import com.orange.orangeim.adapter.TabListAdapter;
import com.orange.orangeim.model.CateBean;
import com.orange.orangeim.model.ImProductVideoBean;
import com.orange.orangeutils.network.Callback;
import com.dortator.orange.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Reached through ARouter at this path; the generated injector reads the dimuid extra into the
 * field below.
 */
@Route(path = "/im/shop_video", name = "商品视频")
public class ImShopVideoActivity extends ImActivity {
    @BindView(R.id.eTextView)
    EditText eTextView;
    @BindView(R.id.search_btn)
    TextView searchOrCannel;
    @BindView(R.id.keydele)
    View keydele;
    @BindView(R.id.taglistView)
    ListView taglistView;
    @BindView(R.id.tag_line)
    View tagLine;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.view_nodata)
    View nodata;


    /**
     * Backed by videoListModels while browsing and by searchListModels after a search; setData
     * swaps between the two lists.
     */
    private IMShopVideoListAdapter adapter;
    private TabListAdapter mAdapter;
    /**
     * Shared by reference with TabListAdapter, so getTagData refills this list in place and then
     * only has to notify the adapter.
     */
    ArrayList<CateBean> tabs = new ArrayList<>();
    private ArrayList<ImProductVideoBean> videoListModels = new ArrayList<>();
    private ArrayList<ImProductVideoBean> searchListModels = new ArrayList<>();
    /**
     * Holds exactly the one tapped video; it is cleared before each add, so the sent attachment
     * always carries a single item.
     */
    ArrayList<ImProductVideoBean> selectArray = new ArrayList<>();
    private LinearLayout footerView;
    /**
     * Tag whose videos are being paged; set from the first tag on load and on each tag tap, and
     * reused by the scroll listener to fetch further pages.
     */
    String tabName;
    @Autowired
    String dimuid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_shopvideo);

        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        mAdapter = new TabListAdapter(this, tabs);
        taglistView.setAdapter(mAdapter);

        // The footer is added after setAdapter and marked non-selectable; its text shows loading
        // or end-of-list depending on what getData or a search last set.
        footerView = (LinearLayout) LayoutInflater.from(instance).inflate(R.layout.listview_footer_item_white, null);
        adapter = new IMShopVideoListAdapter(this, videoListModels);
        listView.setAdapter(adapter);
        listView.addFooterView(footerView, null, false);

        // The first page of videos is requested only from inside the tags callback, once a first
        // tag exists.
        getTagData();

        LvScrollListener();


    }

    @OnTextChanged(value = R.id.eTextView, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSearchTextChanged(Editable editable) {
        // Empty or whitespace-only text turns the button into cancel and calls isBack, so clearing
        // the field restores the tag view and the browsed list.
        if (editable == null || TextUtils.isEmpty(editable.toString().trim())) {
            searchOrCannel.setText("取消");
            searchOrCannel.setTextColor(Color.parseColor("#333333"));
            keydele.setVisibility(View.GONE);
            isBack();
        } else {
            keydele.setVisibility(View.VISIBLE);
            searchOrCannel.setText("搜索");
            searchOrCannel.setTextColor(Color.parseColor("#fd9938"));

        }
    }

    @OnClick({R.id.search_btn, R.id.keydele})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.search_btn) {
            String search = eTextView.getText().toString().trim();
            if (TextUtils.isEmpty(search)) {
                // With an empty field the button acts as cancel: the first press only leaves
                // search mode through isBack, and a press while tags are already showing closes
                // the screen.
                if (isBack()) {
                    finish();
                }
            } else {
                getSearchData(search);
            }
        } else if (view.getId() == R.id.keydele) {
            // Clearing the text also fires onSearchTextChanged, which restores the browsed list.
            eTextView.setText(null);
            view.setVisibility(View.GONE);
        }
    }

    ///eTextView输入后 点击搜索 或回车
    @OnEditorAction(value = R.id.eTextView)
    boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returns true for the search action even on empty text, so the keyboard action is
        // consumed without a request; any other action returns false and falls through to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String search =eTextView.getText().toString().trim();
            if (TextUtils.isEmpty(search)) {
                return true;
            }
            getSearchData(search);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        {
            // A back press while search results are shown only restores the tag view; the activity
            // is left on the next press.
            if (isBack()) {
                super.onBackPressed();
            }
        }
    }

    @OnItemClick(R.id.listView)
    public void onItemClick(int position) {
        ImProductVideoBean beam = adapter.getItem(position);
        selectArray.clear();
        // Stamps the video with the current user's uid before sending, then turns the one-element
        // list into a JSONArray through fastjson for the ImShopVideoBean attachment.
        beam.duid=getSharedPreferences("uid");
        selectArray.add(beam);

        ImShopVideoBean attachment = new ImShopVideoBean(JSONArray.parseArray(JSON.toJSONString(selectArray)));
        IMMessage message = MessageBuilder.createCustomMessage(dimuid, SessionTypeEnum.P2P, "商品视频推荐", attachment);

        NIMClient.getService(MsgService.class).sendMessage(message, false);

        // The sent message is also posted on EventBus as a one-element ChatMessage so subscribers
        // receive it, and then the screen closes.
        List<IMMessage> list = new ArrayList<>();
        list.add(message);
        EventBus.getDefault().post(new ChatMessage(list));

        finish();
    }
    @OnItemClick(R.id.taglistView)
    public void onTagItemClick(int position){
        // Resetting page to 1 makes getData clear videoListModels before adding, so the new tag's
        // videos replace the old ones; the footer text goes back to loading.
        page =1;
        ((TextView) footerView.findViewById(R.id.footer_tv)).setText("正在加载…");
        mAdapter.setSelectPosition(position);
        tabName = tabs.get(position).name;
        getData(tabName);
    }

    //判断是否执行时返回
    private boolean isBack() {
        // Search mode is detected by either the tag list or its divider being hidden. In that case
        // it hides the keyboard, shows both again, puts the browsed list back in the adapter and
        // returns false, so callers do not leave. It returns true when the tags are already
        // visible.
        if (taglistView.getVisibility() == View.GONE || tagLine.getVisibility() == View.GONE) {
            hideKeySoft(eTextView);
            taglistView.setVisibility(View.VISIBLE);
            tagLine.setVisibility(View.VISIBLE);
            adapter.setData(videoListModels);
            return false;
        } else {
            return true;
        }
    }

    private void getSearchData(String search) {
        hideKeySoft(eTextView);
        // Results replace the list only when the response has res equal to "1" and a non-empty
        // list; otherwise the list and tags stay as they were.
        api().getRecommendSearchList(getSharedPreferences("uid"), search).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject JSONObject) {
                if (JSONObject.containsKey("res") && JSONObject.getString("res").equals("1")) {
                    List<ImProductVideoBean> list = JSON.parseArray(JSONObject
                            .getJSONArray("list").toJSONString(), ImProductVideoBean.class);
                    if (list != null && list.size() > 0) {
                        searchListModels.clear();
                        searchListModels.addAll(list);
                        adapter.setData(searchListModels);

                        taglistView.setVisibility(View.GONE);
                        tagLine.setVisibility(View.GONE);

                        if (footerView != null) {
                            // A search returns all its results at once, so the footer goes
                            // straight to the end marker.
                            footerView.setVisibility(View.VISIBLE);
                            ((TextView) footerView.findViewById(R.id.footer_tv)).setText("--End--");
                        }
                    }
                    // Whether nodata shows depends on searchListModels, which keeps its contents
                    // from an earlier search when this result is empty.
                    nodata.setVisibility(searchListModels.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    //获取标签
    private void getTagData() {
        // Asks for page "1" with an empty tag; only the tags_list array of the response is used
        // here.
        api().getRecommendFindList(getSharedPreferences("uid"), dimuid, "", "1")
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject JSONObject) {
                        if (JSONObject == null) {
                            return;
                        }
                        if (JSONObject.containsKey("res")
                                && JSONObject.getString("res").equals("1")) {

                            List<String> list = JSON.parseArray(JSONObject.getJSONArray("tags_list").toJSONString(), String.class);
                            if (list.size() > 0) {
                                tabs.clear();
                                for (String str : list) {
                                    tabs.add(new CateBean(str));
                                }
                                // The first tag becomes current and its first page is requested;
                                // an empty tag list leaves tabs and the video list untouched.
                                tabName = tabs.get(0).name;
                                mAdapter.notifyDataSetChanged();
                                getData(tabName);
                            }
                        }
                    }

                    @Override
                    public void requestEnd() {

                    }
                });
    }


    /**
     * Next page to request, starting at 1; getData advances it only when a page returns videos,
     * and a tag tap resets it.
     */
    private int page = 1;
    /**
     * True from the start of a getData request until its requestEnd, so the scroll listener does
     * not start a second page request meanwhile.
     */
    private boolean loading;

    //    检测滑动
    private void LvScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so with 10 videos the count is 11 and the request
                // fires once scrolling stops with position 10, the footer, visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1 && !loading) {
                    if (footerView != null) {
                        footerView.setVisibility(View.VISIBLE);
                    }
                    getData(tabName);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void getData(String tab) {
        loading = true;
        // The page number is sent as a string, and the user's uid is read through instance.
        api().getRecommendFindList(instance.getSharedPreferences("uid"), dimuid, tab, "" + page)
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject JSONObject) {
                        if (JSONObject == null) {
                            return;
                        }
                        if (JSONObject.containsKey("res")
                                && JSONObject.getString("res").equals("1")) {

                            List<ImProductVideoBean> list = JSON.parseArray(JSONObject.getJSONArray("list").toJSONString(), ImProductVideoBean.class);
                            // Page 1 replaces the list; later pages append to it.
                            if (page == 1) {
                                videoListModels.clear();
                            }
                            if (list.size() > 0) {
                                page += 1;
                                videoListModels.addAll(list);
                                if (footerView != null) {
                                    // Example: a first page of 4 videos moves page to 2, and since
                                    // 4 is below 6 the footer shows the end marker at once; a
                                    // first page of 6 or more keeps the loading text until a later
                                    // page comes back empty.
                                    if (page == 2 && list.size() < 6) {
                                        footerView.setVisibility(View.VISIBLE);
                                        ((TextView) footerView.findViewById(R.id.footer_tv)).setText("--End--");
                                    }
                                }
                            } else {
                                // An empty page after at least one filled page marks the end; an
                                // empty first page leaves the footer alone and shows the no-data
                                // view.
                                if (footerView != null && page > 1) {
                                    footerView.setVisibility(View.VISIBLE);
                                    ((TextView) footerView.findViewById(R.id.footer_tv)).setText("--End--");
                                }
                            }
                            nodata.setVisibility(videoListModels.size() > 0 ? View.GONE : View.VISIBLE);

                            // The adapter was built on videoListModels, so notifying it redraws
                            // the rows just added or cleared.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void requestEnd() {
                        // Clearing the flag here lets the next bottom-of-list scroll start another
                        // page request.
                        loading = false;
                    }

                });
    }
}
