/*
 * Searches the user's fans or followed accounts by nickname and lists the results page by page.
 * The type field picks which list is searched, the header menu toggles it through refreshMenuView,
 * and the search button resets paging before calling netWork. netWork sends the current page, type
 * and keyword, then appends each verified page's lists array to jsonObjects, which the adapter
 * renders. Load-more keeps calling netWork until page passes the page_num read from a search's
 * first response.
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.adapter.FansFollowListAdapter;

import java.util.ArrayList;
import java.util.List;

/*
*搜索粉丝和关注页面
* */
public class SearchFanFoucsActivity extends UserBaseActivity {

    @BindView(R2.id.back)
    LinearLayout back;
    @BindView(R2.id.change_btn_tv)
    TextView changeBtnTv;
    @BindView(R2.id.change_btn)
    LinearLayout changeBtn;
    @BindView(R2.id.search_et)
    EditText searchEt;
    @BindView(R2.id.fans_search)
    LinearLayout fansSearch;
    @BindView(R2.id.title)
    LinearLayout title;
    @BindView(R2.id.search_send)
    LinearLayout searchSend;
    @BindView(R2.id.search_fan_foucs_recycle_view)
    RecyclerView searchFanFoucsRecycleView;
    @BindView(R2.id.not_found)
    TextView notFound;
    @BindView(R2.id.type_friend)
    TextView typeFriend;
    @BindView(R2.id.type_fans)
    TextView typeFans;
    @BindView(R2.id.change_type)
    RelativeLayout changeType;
    /**
     * Replaced by the intent's "type" extra when the ARouter injector runs; refreshMenuView treats
     * any value other than FCOUS, null included, as FANS, and fansSearch receives it unchanged.
     */
    @Autowired
    String type = FCOUS;

    public static final String FCOUS = "fcous";
    public static final String FANS = "fans";

    /**
     * Next page number to request; netWork sends it and then increments it, so after a search's
     * first request it is 2.
     */
    int page = 1;
    /**
     * Total page count from the server, read from a search's first response; 0 until then.
     */
    int page_num = 0;
    /**
     * Tracks the search box text on every edit, so netWork and load-more use whatever the box
     * holds at that moment.
     */
    String keyword = "";


    FansFollowListAdapter fansFollowListAdapter;
    /**
     * Backing list shared with the adapter; netWork appends to it and the search button clears it,
     * each followed by notifyDataSetChanged.
     */
    List<JSONObject> jsonObjects = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_fan_foucs);
        ButterKnife.bind(this);

        fansFollowListAdapter = new FansFollowListAdapter(jsonObjects, instance);
        // The load-more check is posted with zero delay, so it runs on a later pass of the UI
        // message loop rather than inside the adapter's callback.
        fansFollowListAdapter.setOnLoadMoreListener(() ->
                searchFanFoucsRecycleView.postDelayed(() -> {
                    // Example: with page_num 3, page reaches 4 once pages 1 to 3 have been
                    // requested, so the adapter is told there is no more data.
                    if (page > page_num) {
                        fansFollowListAdapter.loadMoreEnd();
                    } else {
                        netWork();
                        // loadMoreComplete runs right after the request is enqueued, not when its
                        // response arrives.
                        fansFollowListAdapter.loadMoreComplete();
                    }
                }, 0), searchFanFoucsRecycleView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(instance);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchFanFoucsRecycleView.setLayoutManager(layoutManager);
        searchFanFoucsRecycleView.setAdapter(fansFollowListAdapter);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
            }
        });
        refreshMenuView();

    }

    /*
    * 刷新菜单显示效果
    * */
    public void refreshMenuView() {
        // Only the exact string FCOUS selects the follow styling; anything else gets the fans
        // styling.
        if (FCOUS.equals(type)) {
            changeBtnTv.setText("关注");
            typeFriend.setBackgroundResource(R.drawable.fans_search_background);
            typeFans.setBackgroundResource(0);
            typeFriend.setTextColor(ContextCompat.getColor(instance, R.color.colorTheme));
            typeFans.setTextColor(ContextCompat.getColor(instance, R.color.background_white));
        } else {
            changeBtnTv.setText("粉丝");
            typeFriend.setBackgroundResource(0);
            typeFans.setBackgroundResource(R.drawable.fans_search_background);
            typeFriend.setTextColor(ContextCompat.getColor(instance, R.color.background_white));
            typeFans.setTextColor(ContextCompat.getColor(instance, R.color.colorTheme));
        }
        // Hides the type picker that change_btn opens, so every pick also closes it.
        changeType.setVisibility(View.GONE);
    }


    /*
    * 网络请求
    * */
    public void netWork() {

        // An empty keyword stops here with a toast before page is incremented, so no page number
        // is consumed.
        if (TextUtils.isEmpty(keyword)) {
            oxToast("请输入昵称");
            return;
        }

        // page++ sends the current number and advances it at once, before the response arrives.
        apiStartLogin().fansSearch(String.valueOf(page++), type, keyword)
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (Utils.jsonObjectVerification(instance, object)) {
                            //页码
                            if (page == 2) {
                                // page is 2 after the page 1 request, so page_num comes from a
                                // search's first page; later pages leave it unchanged.
                                page_num = Integer.valueOf(object.getString("page_num"));
                            }
                            //data
                            jsonObjects.addAll(Utils.fastJsonArray2List(object.getJSONArray("lists")));
                            fansFollowListAdapter.notifyDataSetChanged();
                            // The not-found label follows the whole accumulated list, so it shows
                            // only when nothing has been collected.
                            if (jsonObjects.size() == 0) {
                                notFound.setVisibility(View.VISIBLE);
                            } else {
                                notFound.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @OnClick({R2.id.change_btn, R2.id.search_send, R2.id.type_friend, R2.id.type_fans})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.change_btn) {
            changeType.setVisibility(View.VISIBLE);
        } else if (id == R.id.search_send) {
            // A new search empties the list and restarts at page 1; page_num is replaced when the
            // new first page arrives.
            jsonObjects.clear();
            fansFollowListAdapter.notifyDataSetChanged();
            page = 1;
            netWork();
        } else if (id == R.id.type_friend) {
            // Switching type only changes the menu; results already shown stay until the next
            // search sends the new type.
            type = FCOUS;
            refreshMenuView();
        } else if (id == R.id.type_fans) {
            type = FANS;
            refreshMenuView();
        }
    }
}
