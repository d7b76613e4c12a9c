/*
 * Shows the posts the user has read in the circle, fetched from the server in batches. Local
 * reading records of type circle are read from the database into list, highest id first, which
 * serves as a queue of post ids still to fetch; getData takes up to 15 ids off its front, asks the
 * server for those posts and appends the results to array, which backs the ListView adapter. Pull
 * to refresh reloads the queue and replaces array; scrolling to the bottom fetches the next batch
 * or shows an end marker once the queue is empty.
 */
package com.dortator.librarybbs.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.bean.ReadingRecordsBean;
import com.orange.orangeutils.gen.ReadingRecordsBeanDao;
import com.orange.orangeutils.network.Api;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.LogUtils;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.R2;
import com.dortator.librarybbs.adapter.BbsListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * A simple {@link Fragment} subclass.
 */
public class RecordCircleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set by ButterKnife.bind in onCreateView through RecordCircleFragment_ViewBinding; null
     * before that.
     */
    @BindView(R2.id.circleSrl)
    SwipeRefreshLayout circleSrl;
    @BindView(R2.id.circleLv)
    ListView circleLv;

    private BbsListAdapter adapter;
    /**
     * Accumulates post objects across batches; getData adds to or clears it and then notifies the
     * adapter built on it.
     */
    private JSONArray array;

    private View footerView;

    private ReadingRecordsBeanDao readingRecordsBeanDao;

    /**
     * Records not yet requested; getData removes each batch it sends, so its size is the number
     * still to load.
     */
    private List<ReadingRecordsBean> list;

    public RecordCircleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RecordCircleFragment.
     */
    public static RecordCircleFragment newInstance(String param1, String param2) {
        RecordCircleFragment fragment = new RecordCircleFragment();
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

        if (readingRecordsBeanDao == null) {
            readingRecordsBeanDao = ConfigApplication.getConfigApplication().daoSession.getReadingRecordsBeanDao();
        }
        if (list == null) {
            list = readingRecordsBeanDao.queryBuilder().where(ReadingRecordsBeanDao.Properties.Type.eq("circle")).orderDesc(ReadingRecordsBeanDao.Properties.Id).list();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_record_circle, container, false);
        ButterKnife.bind(this, view);

        circleSrl.setOnRefreshListener(this);
        // Posting the spinner start lets it show once the layout is ready; getData's callbacks or
        // its empty-queue branch stop it.
        circleSrl.post(() -> circleSrl.setRefreshing(true));

        if (array == null) {
            array = new JSONArray();
        }

        // The footer's text is set only by the scroll listener once the list reaches its end.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer_item, null);

        adapter = new BbsListAdapter((BaseActivity) getActivity(), array);
        circleLv.addFooterView(footerView);
        circleLv.setAdapter(adapter);

        // Loads the first batch without clearing array, so rows already in a kept array stay and
        // new ones are appended.
        getData(false);
        lvScroll();

        return view;
    }

    /**
     * For 20 queued records the first 15 tids are joined as tid;tid;... with a trailing semicolon
     * and 5 stay queued; for 4 records all 4 are joined and the queue is emptied. isRefresh clears
     * array only when the reply carries a non-empty lists array, so a refresh that returns nothing
     * keeps the old rows.
     */
    private void getData(boolean isRefresh) {
        String stringId = "";
        if (list.size() > 15) {
            List<ReadingRecordsBean> readingRecordsBeanList = new ArrayList<>();
            for (int i = 0; i < 15; i++) {
                readingRecordsBeanList.add(list.get(i));
                stringId = stringId + list.get(i).getTid() + ";";
            }
            list.removeAll(readingRecordsBeanList);
        } else {
            for (int i = 0; i < list.size(); i++) {
                stringId = stringId + list.get(i).getTid() + ";";
            }
            list.clear();
        }

        if (TextUtils.isEmpty(stringId)) {
            // Nothing to load: the spinner posted when the list was made stops again.
            circleSrl.post(() -> circleSrl.setRefreshing(false));
        } else {
            LogUtils.i("-------------stringId-----------" + stringId);
            RetrofitManager.getInstance().createReq(Api.class).getHistoryList("article", stringId).enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject object) {
                    // The spinner stops on every reply, including null or rejected ones, before
                    // the result is checked.
                    circleSrl.setRefreshing(false);
                    if (object == null) return;
                    if (object.containsKey("res") && object.getString("res").equals("1")) {

                        JSONArray jsonArray = object.getJSONArray("lists");
                        if (jsonArray.size() > 0) {

                            if (array != null && isRefresh) {
                                array.clear();
                            }

                            array.addAll(jsonArray);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    circleSrl.setRefreshing(false);
                    super.onFailure(call, t);
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Empties and reloads the whole queue from the database so records read since the last load
     * are included, then fetches the first batch with isRefresh true so array is replaced; with no
     * records it stops the spinner and shows a toast instead.
     */
    @Override
    public void onRefresh() {
        if (list != null) {
            list.clear();
            list = readingRecordsBeanDao.queryBuilder().where(ReadingRecordsBeanDao.Properties.Type.eq("circle")).orderDesc(ReadingRecordsBeanDao.Properties.Id).list();
        }

        if (list != null && list.size() > 0) {
            getData(true);
        } else {
            circleSrl.setRefreshing(false);
            instance.oxToast("没有浏览过动态哦");
        }
    }

    public void lvScroll() {
        circleLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this fires when the footer is the last visible
                // row after scrolling stops.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // records still waiting to be loaded
                    if (list.size() > 0) {
                        if (footerView != null) {
                            footerView.setVisibility(View.VISIBLE);
                            ((TextView) footerView.findViewById(com.orange.orangeutils.R.id.footer_tv)).setText("正在加载…");
                        }
                        // Fetches the next batch without clearing array, appending after the rows
                        // already shown.
                        getData(false);
                    } else {
                        // With the queue empty the footer stays visible as an end marker.
                        if (footerView != null) {
                            footerView.setVisibility(View.VISIBLE);
                            TextView tv = (TextView) footerView.findViewById(com.orange.orangeutils.R.id.footer_tv);
                            tv.setText("--End--");
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("浏览记录");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("浏览记录");
    }
}
