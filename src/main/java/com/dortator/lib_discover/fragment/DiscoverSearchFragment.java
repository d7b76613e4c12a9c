package com.dortator.lib_discover.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.bean.JsonObjectPostionBean;
import com.orange.orangeutils.model.VideoModel;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.FlowLayout;
import com.dortator.lib_discover.ApiDiscover;
import com.dortator.lib_discover.R;
import com.dortator.lib_discover.R2;
import com.dortator.lib_discover.RxApiDiscover;
import com.dortator.lib_discover.adapter.DiscoverSearchListAdapter;
import com.dortator.lib_discover.model.HotKeyListModel;
import com.dortator.lib_discover.model.HotKeyModel;
import com.dortator.lib_discover.model.UserModel;
import com.dortator.lib_discover.model.VideoDetailFindSearchModel;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class DiscoverSearchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passed unchanged to both the search and hot-key requests and to the list adapter; key is the
     * current search term sent with each page request.
     */
    String type = "";
    String key = "";
    /**
     * The same list instance is handed to GridAdapter and to the recommended chips, so getHotKey
     * refills it in place instead of replacing it.
     */
    ArrayList<HotKeyModel> hotKeyModels = new ArrayList();
    ArrayList<String> hisKeys = new ArrayList();


    /**
     * Backing list owned by this fragment and shared with the adapter; mutate it only together
     * with adapter.notifyDataSetChanged().
     */
    private ArrayList<VideoModel> videoListModels;
    private View footerView;
    private DiscoverSearchListAdapter adapter;
    /**
     * Next page to request; setting it to 1 before getData means reload from scratch, and it only
     * advances when a page comes back non-empty.
     */
    int page = 1;
    UserModel userModel;

    @BindView(R2.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R2.id.lv)
    ListView lv;
    @BindView(R2.id.search_key_layout)
    LinearLayout searchKeyLayout;
    @BindView(R2.id.hot_recyclerview)
    RecyclerView hotRecycleview;
    @BindView(R2.id.flowlayout)
    FlowLayout mFlowLayout;
    @BindView(R2.id.clear_his)
    TextView clearHis;
    @BindView(R2.id.recommend_flowlayout)
    FlowLayout rFlowLayout;
    @BindView(R2.id.no_result_layout)
    LinearLayout noReultLayout;

    public DiscoverSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            hisKeys = getArguments().getStringArrayList("hisKeys");
        }
        // Paired with the unregister in onDestroy, so vote updates are received even while the
        // view is not visible.
        EventBus.getDefault().register(this);

        videoListModels = new ArrayList();
        // The adapter takes userModel at this point, so setImInfo must be called before onCreate
        // for the adapter to receive it.
        adapter = new DiscoverSearchListAdapter((BaseActivity) getActivity(), videoListModels, null, type);
        adapter.setSource("discover_search");
        adapter.setImInfo(userModel);

    }





    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_discover_search, container, false);
        ButterKnife.bind(this, inflate);
        initFragments(inflate);

        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DiscoverSearchFragment");
        // Redraws rows in case their data changed while the fragment was paused.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DiscoverSearchFragment");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }



    /**
     * The history list is stored as a Serializable and read back in onCreate with
     * getStringArrayList.
     */
    public static DiscoverSearchFragment newInstance(String type,ArrayList<String> hisKey) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putSerializable("hisKeys", hisKey);


        DiscoverSearchFragment fragment = new DiscoverSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setImInfo(UserModel imInfo) {
        userModel = imInfo;
    }


    private void initFragments(View view) {
        footerView = getLayoutInflater().inflate(R.layout.listview_footer_item, null);
        // The footer is added before setAdapter, which older ListView versions require.
        lv.addFooterView(footerView);
        lv.setAdapter(adapter);
        swipeContainer.setOnRefreshListener(this);

        hotRecycleview.setLayoutManager(new GridLayoutManager(instance, 2));
        gridAdapter = new GridAdapter(hotKeyModels);
        hotRecycleview.setAdapter(gridAdapter);




        // Needs the bound views, so it can only run after ButterKnife.bind in onCreateView.
        setHisKeys(hisKeys);


        lvScroll();
        getData();
        getHotKey();

    }

    private void initChildViews(FlowLayout mFlowLayout, List<HotKeyModel> lists) {

        mFlowLayout.removeAllViews();;
        //2.设置TextView的边距
        ViewGroup.MarginLayoutParams params=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin=0;
        params.rightMargin= Utils.dp2px(instance,15);
        params.topMargin=Utils.dp2px(instance,15);
        params.bottomMargin=0;

        //3.设置要添加的TextView
        for (int i = 0; i < lists.size(); i++) {
            TextView textView=new TextView(instance);
            textView.setText(lists.get(i).name);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackgroundResource(R.drawable.flowlayout_textview_item);
            textView.setOnClickListener(v -> {
                String key=(String) textView.getText();
                if (key==null){
                    return;
                }
                if (key.length()>0){
                    if (mListener!=null)
                        mListener.onFragmentInteraction(Uri.parse("search://com.orange.orange/" + key));
                }
            });
            mFlowLayout.addView(textView,params);
        }

    }

    /**
     * Same chip builder as initChildViews, but for plain history strings.
     */
    private void initHisChildViews(FlowLayout mFlowLayout, List<String> lists) {

        mFlowLayout.removeAllViews();;
        //2.设置TextView的边距
        ViewGroup.MarginLayoutParams params=new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin=0;
        params.rightMargin= Utils.dp2px(instance,15);
        params.topMargin=Utils.dp2px(instance,15);
        params.bottomMargin=0;

        //3.设置要添加的TextView
        for (int i = 0; i < lists.size(); i++) {
            TextView textView=new TextView(instance);
            textView.setText(lists.get(i));
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackgroundResource(R.drawable.flowlayout_textview_item);
            textView.setOnClickListener(v -> {
                String key=(String) textView.getText();
                if (key==null){
                    return;
                }
                if (key.length()>0){
                    if (mListener!=null)
                        mListener.onFragmentInteraction(Uri.parse("search://com.orange.orange/" + key));
                }
            });
            mFlowLayout.addView(textView,params);
        }

    }


    /**
     * Starts a fresh search: resets to the first page so getData clears the old results when the
     * new ones arrive.
     */
    public void refresh(String key) {
        this.key = key;
        page = 1;
        if(page==1) {
            getData();
        }
    }

    public void lvScroll() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires whenever a scroll state change leaves the last row (including the footer)
                // visible. Duplicate calls during a load are dropped by getData's isLoading check.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    getData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }


    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }




    private GridAdapter gridAdapter;
    /**
     * Loads trending keys on an IO thread and handles them on the main thread; errors are ignored
     * and the previous keys stay.
     */
    private void getHotKey(){

        Observer<HotKeyListModel> observer = new Observer<HotKeyListModel>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HotKeyListModel model) {
                // The response can arrive after the fragment is gone, so it is ignored then to
                // avoid touching detached views.
                if (isDetached())return;
                if (model==null)return;

                if (model.res==1){
                    if (model.list!=null&&model.list.size()>0){
                        hotKeyModels.clear();
                        hotKeyModels.addAll(model.list);
                        gridAdapter.notifyDataSetChanged();


                        // The first trending key is offered to the host as the search hint.
                        if (mListener != null)
                            mListener.onFragmentInteraction(Uri.parse("sethint://com.orange.orange/" + hotKeyModels.get(0).name));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        RetrofitManager.getInstance().createReq(RxApiDiscover.class, "")
                .getHotKey(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);


    }



    private boolean isLoading;
    /**
     * Incremented per request so callbacks can tell whether they belong to the latest one.
     */
    private int requestSeq;
    /**
     * Fetches page `page` for `key`. For example, a first page of 4 rows moves page to 2 and shows
     * "--End--", because fewer than 6 rows arrived. A first page of 10 rows leaves the footer
     * hidden, and the next scroll to the bottom asks for page 2.
     */
    private void getData() {
        if (page == 1)
            swipeContainer.setRefreshing(true);

        // A first-page call supersedes a running request; other calls made meanwhile are not
        // queued.
        if (isLoading && page != 1)
            return;
        isLoading = true;
        // Captured per request; if a first-page request starts meanwhile, this seq no longer
        // matches and both callbacks below do nothing.
        final int seq = ++requestSeq;
        RetrofitManager.getInstance().createReq(ApiDiscover.class)
                .getSearchList(type, key, page + "")
                .enqueue(new Callback() {

                    @Override
                    public void onSuccess(JSONObject data) {

                        if (seq != requestSeq)
                            return;
                        if (data == null)
                            return;
                        // "res" is compared as the string "1".
                        if (data.containsKey("res") && data.getString("res").equals("1")) {
                            JSONArray list = data.getJSONArray("list");
                            List<VideoDetailFindSearchModel> listModel = JSON.parseArray(list.toJSONString(), VideoDetailFindSearchModel.class);
                            if (listModel.size() > 0) {
                                // Clearing only on page 1 keeps the old results visible until the
                                // new ones arrive.
                                if (page == 1) {
                                    videoListModels.clear();
                                    footerView.setVisibility(View.GONE);
                                    noReultLayout.setVisibility(View.GONE);
                                    swipeContainer.setVisibility(View.VISIBLE);
                                }
                                page++;


                                videoListModels.addAll(listModel);
                                adapter.notifyDataSetChanged();

                                // page==2 here means the first page was just loaded, so a short
                                // first page already marks the end.
                                if (footerView != null&&page==2&&listModel.size()<6) {
                                    footerView.setVisibility(View.VISIBLE);
                                    ((TextView) footerView.findViewById(com.orange.orangeutils.R.id.footer_tv)).setText("--End--");
                                }
                            } else {
                                // An empty later page only shows the end marker; page stays
                                // unchanged, so a further scroll asks for the same page again.
                                if (page > 1) {
                                    footerView.setVisibility(View.VISIBLE);
                                    ((TextView) footerView.findViewById(com.orange.orangeutils.R.id.footer_tv)).setText("--End--");
                                }else{
                                    // No result at all: empty the list and show the recommended
                                    // keys instead.
                                    videoListModels.clear();
                                    adapter.notifyDataSetChanged();
                                    initChildViews(rFlowLayout,hotKeyModels);
                                    noReultLayout.setVisibility(View.VISIBLE);
                                }
                            }

                        }

                    }


                    @Override
                    public void requestEnd() {
                        if (seq != requestSeq)
                            return;
                        // Only the latest request clears the loading flag, so a superseded
                        // response cannot reopen paging early.
                        isLoading = false;
                        swipeContainer.setRefreshing(false);
                    }
                });
    }


    /**
     * Returns false after hiding a visible result or no-result panel, which brings back the
     * pre-search view. Returns true when neither panel was showing.
     */
    public boolean back() {
        if (noReultLayout.getVisibility()==View.VISIBLE||swipeContainer.getVisibility()==View.VISIBLE){
            noReultLayout.setVisibility(View.GONE);
            swipeContainer.setVisibility(View.GONE);

            return false;
        }
        return true;

    }



    /**
     * The argument must actually be an ArrayList, or the cast throws, and it must be non-null
     * because size() is called. The clear button shows only when there is history.
     */
    public void setHisKeys(List<String> hisKeys) {
        this.hisKeys = (ArrayList<String>) hisKeys;
        clearHis.setVisibility(hisKeys.size()>0?View.VISIBLE:View.GONE);
        initHisChildViews(mFlowLayout,hisKeys);
    }

    @OnClick(R2.id.clear_his)
    public void onViewClicked(View view) {
        // library resource ids are not constants, so no switch here
        if (view.getId() == R.id.clear_his) {

                if (mListener != null)
                    mListener.onFragmentInteraction( Uri.parse("clearhis://com.orange.orange/"));

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventbusBean<JsonObjectPostionBean> msg) {
        // Only "video" lists react. Without braces the else-if binds to the inner flag check, so
        // both branches stay inside the type check.
        if ("video".equals(type))
            //视频的点击事件的处理
            if (msg.getTempFlag() == 1021) {

                int position = msg.getT().getPosition();
                JSONObject jsonObject1 = msg.getT().getJsonObject();

                // Guards against a position from a list that has since been reloaded or shortened.
                if (position < videoListModels.size()) {
                    videoListModels.get(position).is_agreed = jsonObject1.getString("astatus");
                    videoListModels.get(position).not_agreed = jsonObject1.getString("not_agreed");
                    videoListModels.get(position).agreed = jsonObject1.getString("agreed");
                    adapter.notifyDataSetChanged();
                }
            } else if(msg.getTempFlag() == 1022) {
                // Flag 1022 reloads the first page.
                page = 1;
                getData();

            }
    }


    class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

        private List<HotKeyModel> models;
        public GridAdapter(List<HotKeyModel> models) {
            this.models = models;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hotkey_gride, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            HotKeyModel model = models.get(position);
            holder.hot_key.setText(model.name);
            holder.hot_key_desc.setText(model.des);
            // Shows the 1-based rank: position 0 is shown as "1".
            holder.hot_position.setText(""+(position+1));

            holder.hot_key_layout.setOnClickListener(v -> {
                if (mListener != null)
                    mListener.onFragmentInteraction( Uri.parse("search://com.orange.orange/" + model.name));
            });
        }

        @Override
        public int getItemCount() {
            // Caps the grid at 8 rows. For example, 10 keys show 8 and 5 keys show 5.
            return models.size()>7?8:models.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout hot_key_layout;
            TextView hot_position;
            TextView hot_key;
            TextView hot_key_desc;

            public ViewHolder(View view) {
                super(view);
                hot_key_layout = (RelativeLayout) view.findViewById(R.id.hot_key_layout);
                hot_position = (TextView) view.findViewById(R.id.hot_position);
                hot_key = (TextView) view.findViewById(R.id.hot_key);
                hot_key_desc = (TextView) view.findViewById(R.id.hot_key_desc);
            }
        }
    }

}
