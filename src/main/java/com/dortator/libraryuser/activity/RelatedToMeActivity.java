/*
 * Shows a paged list from one of three list endpoints, picked by the injected jump_mode: mentions,
 * comments or agreements. initView sets the title, sends the first request, picks the item layout
 * and builds the adapter on an empty list. All three request methods share page: each sends its
 * current value and then increments it, and on a res of "1" it stores page_num and either appends
 * (flag 1) or replaces (flag 2) the adapter data. Pull-to-refresh and the adapter's own callback
 * run refreshData, which resets page to 1; load-more compares page with page_num to decide whether
 * to fetch again.
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.adapter.ListAtMemberAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/related", name = "评论我的，艾特我的，同感我的")
public class RelatedToMeActivity extends UserBaseActivity {
    @BindView(R2.id.relatated_to_me_top_view)
    TopView relatatedToMeTopView;
    @BindView(R2.id.relatated_to_me_recycle_view)
    RecyclerView relatatedToMeRecycleView;
    @BindView(R2.id.relatated_to_me_rwiperefreshlayout)
    SwipeRefreshLayout relatatedToMeRwiperefreshlayout;
    ListAtMemberAdapter listAtMemberAdapter;
    //提到我的
    public static final int MENTION_ME= 0;
    //评论我的
    public static final int COMMENT_ON_ME= 1;
    //同感我的
    public static final int SAME_FEELING= 2;
    //跳转模式
    @Autowired
    int jump_mode;

    JSONArray array;
    /**
     * Empty at start and handed to the adapter as its initial data.
     */
    List<JSONObject> jsonObjects = new ArrayList<>();
    /**
     * The next page to request; each request method sends it and then increments it.
     */
    int page = 1;
    /**
     * Total page count from the last successful response; it stays 0 until one arrives.
     */
    int page_num = 0;
    int resid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_to_me);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A jump_mode outside 0 to 2 matches no case, so no request is sent and no title is set.
        switch (jump_mode) {
            case MENTION_ME: //提到我的
                mentionMeNetWork(1);
                relatatedToMeTopView.setTitle("提到我的");
                break;

            case COMMENT_ON_ME: //评论我的
                commentOnMeNetWork(1);
                relatatedToMeTopView.setTitle("评论我的");
                break;

            case SAME_FEELING: //同感我的
                sameFeelingNetWork(1);
                relatatedToMeTopView.setTitle("同感我的");
                break;
        }

        //设置下拉刷新
        relatatedToMeRwiperefreshlayout.setOnRefreshListener(
                () -> {
                    // The spinner is hidden right away, before the reload's response arrives.
                    refreshData();
                    relatatedToMeRwiperefreshlayout.setRefreshing(false);
                });

        // A jump_mode outside the three constants leaves resid at 0.
        switch (jump_mode) {
            case MENTION_ME: //提到我的
                resid = R.layout.item_tidaowode;
                break;
            case COMMENT_ON_ME: //评论我的
                resid = R.layout.item_tidaopinglun;
                break;
            case SAME_FEELING: //同感我的
                resid =R.layout.item_tidaotonggan;
                break;
        }

        //设置适配器
        listAtMemberAdapter = new ListAtMemberAdapter(resid, jsonObjects,jump_mode, instance,this::refreshData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(instance);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        relatatedToMeRecycleView.setLayoutManager(linearLayoutManager);
        //设置适配器
        relatatedToMeRecycleView.setAdapter(listAtMemberAdapter);
        //上拉加载监听
        listAtMemberAdapter.setOnLoadMoreListener(() -> {
          // A zero delay runs the check on a later pass of the main loop rather than inside the
          // adapter's listener call.
          relatatedToMeRecycleView.postDelayed(() -> {
              // Example: with page_num 3 and page at 2 after the first load, two load-mores
              // request pages 2 and 3; the next one sees page 4 > 3 and ends loading.
              if (page > page_num) {
                  listAtMemberAdapter.loadMoreEnd();
              } else {
                  switch (jump_mode) {
                      case MENTION_ME: //提到我的
                          mentionMeNetWork(1);
                          break;
                      case COMMENT_ON_ME: //评论我的
                          commentOnMeNetWork(1);
                          break;
                      case SAME_FEELING: //同感我的
                          sameFeelingNetWork(1);
                          break;
                  }
                  // Marked complete right after the request is queued; the new items are appended
                  // later by the callback.
                  listAtMemberAdapter.loadMoreComplete();
              }
          }, 0);

        }, relatatedToMeRecycleView);



    }

    //提到我的 网络请求
      private void mentionMeNetWork(int flag) {
          // page is advanced when the request is made, not when it succeeds.
          apiStartLogin().getListAtMember(String.valueOf(page++)).enqueue(new Callback() {
              @Override
              public void onSuccess(JSONObject response) {
                  if (response.containsKey("res")) {
                      String res = response.getString("res");
                      if ("1".equals(res)) {
                          String msg = response.getString("msg");
                          LogUtils.i(msg);
                          // page_num must be a numeric string; otherwise Integer.valueOf throws
                          // NumberFormatException.
                          page_num = Integer.valueOf(response.getString("page_num"));
                          array= new JSONArray();
                          // The "lists" entries are copied into a fresh array and turned into a
                          // list of objects for the adapter.
                          array.addAll(response.getJSONArray("lists"));
                          // flag 1 appends a page for the first load and for load-more; flag 2
                          // replaces all data for refresh.
                          if (flag == 1) {
                              //加载
                              listAtMemberAdapter.addData(Utils.fastJsonArray2List(array));
                          } else if (flag == 2) {
                              //刷新
                              listAtMemberAdapter.setNewData(Utils.fastJsonArray2List(array));
                          }
                      }
                  }
              }

          });
      }


    //评论我的 网络请求
    private void commentOnMeNetWork(int flag) {
        // Same flow as mentionMeNetWork, against the comment list endpoint.
        apiStartLogin().getListCircleComment(String.valueOf(page++)).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.containsKey("res")) {
                    String res = response.getString("res");
                    if (res.equals("1")) {
                        String msg = response.getString("msg");
                        LogUtils.i(msg);
                            page_num = Integer.valueOf(response.getString("page_num"));
                            array= new JSONArray();
                            array.addAll(response.getJSONArray("lists"));
                            if (flag == 1) {
                                listAtMemberAdapter.addData(Utils.fastJsonArray2List(array));
                            } else if (flag == 2) {
                                listAtMemberAdapter.setNewData(Utils.fastJsonArray2List(array));
                            }
                    }
                }
            }
        });
    }

    //同感我的 网络请求
    private void sameFeelingNetWork(int flag) {
        // Same flow as mentionMeNetWork, against the agreed list endpoint.
        apiStartLogin().getListMemberAgreed(String.valueOf(page++)).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response.containsKey("res")) {
                    String res = response.getString("res");
                    if (res.equals("1")) {
                        String msg = response.getString("msg");
                        LogUtils.i(msg);
                        page_num = Integer.valueOf(response.getString("page_num"));
                        array= new JSONArray();
                        array.addAll(response.getJSONArray("lists"));
                        if (flag == 1) {
                            listAtMemberAdapter.addData(Utils.fastJsonArray2List(array));
                        } else if (flag == 2) {
                            listAtMemberAdapter.setNewData(Utils.fastJsonArray2List(array));
                        }
                    }
                }
            }
        });
    }



    //刷新操作
    public void refreshData(){
        // Resetting to 1 makes the request ask for page 1 and leaves page at 2 for the next
        // load-more.
        page = 1;
        switch (jump_mode){
            case MENTION_ME: //提到我的
                mentionMeNetWork(2);
                break;
            case COMMENT_ON_ME: //评论我的
                commentOnMeNetWork(2);
                break;
            case SAME_FEELING: //同感我的
                sameFeelingNetWork(2);
                break;
        }
    }
}
