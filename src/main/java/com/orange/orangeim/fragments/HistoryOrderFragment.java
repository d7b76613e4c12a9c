/*
 * Loads a user's orders page by page from getImOrdersList, using the stored uid with the duid and
 * pay arguments, into a ListView with a footer row. Opening the view requests the first page,
 * pull-to-refresh restarts at page 1 and replaces the list, and scrolling the footer into view
 * asks for the next page. isLoading, set when a request starts and cleared in requestEnd, keeps
 * scrolling from stacking requests, and each reply is checked against the page it asked for. The
 * footer shows "--End--" when the first page is short or a later page comes back empty.
 */
package com.orange.orangeim.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeim.R;
import com.orange.orangeim.adapter.ImHistoryOrderAdapter;
import com.orange.orangeim.model.ImOrderListModel;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.network.Api;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 历史订单列表
 */
public class HistoryOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private ImHistoryOrderAdapter adapter;
    private ArrayList<ImOrderListModel> imOrderListModels;
    private View footerView;//listview底部显示的view
    /**
     * duid and pay keep these empty defaults when no arguments are set; otherwise onCreate copies
     * them from the bundle built by newInstance.
     */
    String duid = "";
    String pay = "";
    /**
     * Next page to request; it grows only when a matching reply carries items.
     */
    int page = 1;
    private boolean isLoading = false;
    @BindView(R.id.circleSrl)
    SwipeRefreshLayout circleSrl;
    @BindView(R.id.circleLv)
    ListView circleLv;
    public static HistoryOrderFragment newInstance(String duid, String pay) {
        HistoryOrderFragment fragment = new HistoryOrderFragment();
        Bundle args = new Bundle();
        args.putString("duid", duid);
        args.putString("pay", pay);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            duid = getArguments().getString("duid");
            pay = getArguments().getString("pay");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_record, container, false);
        ButterKnife.bind(this, view);
        circleSrl.setOnRefreshListener(this);
        imOrderListModels = new ArrayList<>();
        footerView = getLayoutInflater().inflate(R.layout.listview_footer_item, null);
        adapter = new ImHistoryOrderAdapter((BaseActivity) getActivity(), imOrderListModels, pay);
        // The footer is added before setAdapter, which older Android versions require for a footer
        // to appear.
        circleLv.addFooterView(footerView);
        circleLv.setAdapter(adapter);
        getData(false);
        lvScroll();
        return view;
    }

    private void getData(final boolean isRefresh) {
        isLoading = true;
        // Example: scrolling asks for page 3 and asked is 3; a refresh then sets page to 1, so the
        // page-3 reply finds asked 3 against page 1.
        final int asked = page;
        RetrofitManager.getInstance().createReq(Api.class)
                .getImOrdersList(instance.getSharedPreferences("uid"), duid, pay, page + "")
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // Runs before the stale-reply check, so the spinner stops even for a reply
                        // that is dropped.
                        circleSrl.setRefreshing(false);
                        // A reply to a page asked before a refresh is left out.
                        if (object == null || asked != page) {
                            return;
                        }
                        if (object.containsKey("res") && object.getString("res").equals("1")) {
                            JSONArray jsonArray = object.getJSONArray("list");
                            if (jsonArray.size()>0) {
                                // Only a non-empty reply advances page, so an empty last page is
                                // asked for again on the next scroll to the end.
                                page++;
                                // On refresh the old rows go only once new rows arrive; an empty
                                // refresh reply keeps them.
                                if(imOrderListModels!=null &&isRefresh) {
                                    imOrderListModels.clear();
                                }
                                imOrderListModels.addAll(JSON.parseArray(jsonArray.toJSONString(), ImOrderListModel.class));
                                adapter.notifyDataSetChanged();
                                // page equals 2 right after the first page is added, and fewer
                                // than 3 orders then means nothing more follows; a first page of 2
                                // orders shows the footer.
                                if(footerView!=null && page == 2 &&imOrderListModels.size() < 3) {
                                    footerView.setVisibility(View.VISIBLE);
                                    ((TextView)footerView.findViewById(R.id.footer_tv)).setText("--End--");
                                }
                            }else {
                                // An empty reply after at least one loaded page marks the end; an
                                // empty first page shows no footer.
                                if (footerView != null && page > 1) {
                                    footerView.setVisibility(View.VISIBLE);
                                    ((TextView)footerView.findViewById(R.id.footer_tv)).setText("--End--");
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        circleSrl.setRefreshing(false);
                        super.onFailure(call, t);
                    }

                    @Override
                    public void requestEnd() {
                        // Runs for every reply, refused or failed ones too.
                        isLoading = false;
                    }
                });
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
    public void onRefresh() {
        // Pull-to-refresh reloads from the first page, also when the list is empty.
        if(imOrderListModels!=null) {
            // A refresh skips the isLoading check, so it is sent even while a page request is
            // running.
            page = 1;
            getData(true);
        }else {
            // The list exists only after onCreateView, so before that the spinner is just stopped.
            circleSrl.setRefreshing(false);
        }
    }

    public void lvScroll() {
        circleLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer: with 10 orders the count is 11, and the check
                // passes once position 10, the footer, is visible.
                if (!isLoading && view.getLastVisiblePosition() == view.getCount() - 1) {
                    getData(false);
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
        // Paired with onPageEnd in onPause so the analytics page span covers the time this
        // fragment is shown.
        MobclickAgent.onPageStart("用户足迹");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用户足迹");
    }

}
