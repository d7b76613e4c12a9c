/*
 * Shows the products the user has browsed, newest first, by reading locally stored reading records
 * of type "shopId" and fetching product details for them from the server in batches. onCreate
 * loads the record list once. Each getData call takes up to 15 records off the front of that list,
 * joins their tids and requests them, so the list shrinks as batches load and load-more ends when
 * it is empty. Fetched rows collect in jsonObjects, which the adapter displays, and a pull to
 * refresh re-reads the records and replaces the shown rows.
 */
package com.dortator.librarybbs.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.bean.ReadingRecordsBean;
import com.orange.orangeutils.gen.ReadingRecordsBeanDao;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.librarybbs.ApiBbs;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.adapter.ShopRecordAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class RecordShopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;
    @BindView(R.id.proudctrecyclerview)
    RecyclerView proudctrecyclerview;

    @BindView(R.id.productSrl)
    SwipeRefreshLayout productSrl;

    /**
     * Records still waiting to be fetched; getData removes each batch it sends, so an empty list
     * means every record has already been requested.
     */
    private List<ReadingRecordsBean> list;
    Unbinder unbinder;
    /**
     * Rows shown on screen; this same list instance is handed to ShopRecordAdapter, so adding to
     * it and notifying the adapter updates the view.
     */
    List<JSONObject> jsonObjects = new ArrayList<>();
    ShopRecordAdapter shopRecordAdapter;

    private ReadingRecordsBeanDao readingRecordsBeanDao;

    public RecordShopFragment() {
    }

    public static RecordShopFragment newInstance(String param1, String param2) {
        RecordShopFragment fragment = new RecordShopFragment();
        Bundle args = new Bundle();

        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Taken from the application's shared DAO session and kept for later refreshes, which
        // query it again.
        if (readingRecordsBeanDao == null) {
            readingRecordsBeanDao = ConfigApplication.getConfigApplication().daoSession.getReadingRecordsBeanDao();
        }
        //这里需要的查找的是逆序,这样使得最新的在前面展示
        if (list == null) {
            // Only records whose type equals "shopId" are read; sorting on Id descending puts the
            // highest id first.
            list = readingRecordsBeanDao.queryBuilder().where(ReadingRecordsBeanDao.Properties.Type.eq("shopId")).orderDesc(ReadingRecordsBeanDao.Properties.Id).list();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_shop, container, false);
        unbinder = ButterKnife.bind(this, view);
        initview();
        // The first batch is requested as soon as the view exists; the spinner posted in initview
        // is stopped by getData on success, on failure, or when there is nothing to send.
        getData(false);
        return view;
    }

    public void initview() {
        shopRecordAdapter = new ShopRecordAdapter(jsonObjects);
        productSrl.setOnRefreshListener(this);
        // Posted rather than set directly so it runs once the view is attached and laid out.
        productSrl.post(() -> productSrl.setRefreshing(true));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        proudctrecyclerview.setLayoutManager(linearLayoutManager);
        // Runs when the list end is reached. While records remain, the current load-more footer is
        // marked complete and the next batch of up to 15 is requested. Once the list is empty,
        // loadMoreEnd tells the adapter nothing more will come.
        shopRecordAdapter.setOnLoadMoreListener(() -> proudctrecyclerview.postDelayed(() -> {
            if (list.size() > 0) {
                shopRecordAdapter.loadMoreComplete();
                getData(false);
            } else {
                productSrl.setRefreshing(false);
                shopRecordAdapter.loadMoreEnd();
            }
        }, 0), proudctrecyclerview);
        proudctrecyclerview.setAdapter(shopRecordAdapter);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so responses arriving later see null view fields; this is why
        // the callbacks check productSrl before using it.
        unbinder.unbind();
    }

    /***
     * 按浏览记录分批获取商品数据
     *
     * @param isRefresh 刷新
     */
    private void getData(boolean isRefresh) {
        //如果list的数量超过15,一次只加载15个,id之间用;来分割
        String stringId = "";
        // Example with 40 records: the first call sends records 0 to 14 and leaves 25, the second
        // leaves 10, and the third sends those 10 through the else branch and clears the list. The
        // built string has the form "t1;t2;...;" with a trailing semicolon.
        if (list.size() > 15) {

            List<ReadingRecordsBean> list2 = new ArrayList<>();
            for (int i = 0; i < 15; i++) {
                list2.add(list.get(i));
                stringId = stringId + list.get(i).getTid() + ";";
            }

            // removeAll matches records by equals and takes the sent batch off the front, so the
            // next call starts with what was the 16th record.
            list.removeAll(list2);

        } else {
            for (int i = 0; i < list.size(); i++) {
                stringId = stringId + list.get(i).getTid() + ";";
            }
            list.clear();
        }
        // Empty only when the list held no records, in which case no request is sent.
        if (TextUtils.isEmpty(stringId)) {
            // Nothing to load: the spinner posted when the list was made stops again.
            productSrl.post(() -> productSrl.setRefreshing(false));
        } else {
            LogUtils.i("-------------stringId-----------" + stringId);

            RetrofitManager.getInstance().createReq(ApiBbs.class).getHistoryList("product", stringId).
                    enqueue(new Callback() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            if (productSrl != null) productSrl.setRefreshing(false);
                            if (json==null)return;
                            // Rows are applied only when res is "1"; otherwise the spinner has
                            // stopped and nothing else changes.
                            if (json.containsKey("res") && json.getString("res").equals("1")) {
                                JSONArray historyArray = json.getJSONArray("lists");

                                if (historyArray.size() > 0) {
                                    // On refresh the old rows are dropped only once the new batch
                                    // has rows, so an empty reply keeps the previous screen.
                                    if (jsonObjects != null && isRefresh) {
                                        jsonObjects.clear();
                                    }
                                    Objects.requireNonNull(jsonObjects).addAll(Utils.fastJsonArray2List(historyArray));
                                    if (json.size() > 0) {
                                        shopRecordAdapter.notifyDataSetChanged();
                                    } else {
                                        shopRecordAdapter.setNewData(jsonObjects);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable e) {
                            if (productSrl != null) productSrl.setRefreshing(false);
                            // The base callback then handles the error itself.
                            super.onFailure(call, e);
                        }
                    });
        }

    }

    @Override
    public void onRefresh() {

        LogUtils.i("------------jsonObjects != null");
        // Re-reads the records from the database so a refresh starts batching from the newest
        // record again, including records added since the fragment was created.
        if (list != null) {
            list.clear();
            list = readingRecordsBeanDao.queryBuilder().where(ReadingRecordsBeanDao.Properties.Type.eq("shopId")).orderDesc(ReadingRecordsBeanDao.Properties.Id).list();
        }
        if (list != null && list.size() > 0) {
            getData(true);
        } else {
            productSrl.setRefreshing(false);
            // No records at all: the spinner stops and a toast is shown instead of a request.
            instance.oxToast("没有浏览过商品哦");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported to the analytics library in onResume and onPause, so
        // time on this screen is recorded under this page name.
        MobclickAgent.onPageStart("商品浏览记录");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商品浏览记录");
    }
}
