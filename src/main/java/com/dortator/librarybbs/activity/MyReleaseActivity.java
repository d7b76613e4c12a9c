/*
 * Shows the user's own posts page by page from myCircleList, reloading from page 1 on every resume
 * and pull-to-refresh and appending pages when the end of the list is reached. onCreate only
 * builds the list; the first load comes from onResume, which runs after it. loadGen lets callbacks
 * from requests older than the latest refresh be dropped, and loading keeps a second page request
 * from starting while one is running.
 */
package com.dortator.librarybbs.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.adapter.BbsListAdapter;

@SuppressWarnings("ConstantConditions")
@Route(name = "我的发布列表", path = "/bbs/myrelease")
public class MyReleaseActivity extends BbsBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
  @BindView(R.id.topView)
  TopView topView;
  @BindView(R.id.lv)
  ListView lv;
  @BindView(R.id.swipeRefresh)
  SwipeRefreshLayout swipeRefresh;

  private JSONArray array;
  private BbsListAdapter adapter;
  private View footerView;
  private int pageNum = 0;
  private int page = 1;
  private String gtime = "";
  /**
   * Raised by each refresh; every request keeps the value it started with and ignores its answer
   * if the value has moved on, so a late older page cannot land in a fresh list.
   */
  private int loadGen = 0;
  /**
   * True from getData until the current generation's requestEnd.
   */
  private boolean loading = false;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_release);
    ButterKnife.bind(this);

    array = new JSONArray();
    adapter = new BbsListAdapter(instance, array);
    footerView = getLayoutInflater().inflate(R.layout.listview_footer_item, null);
    lv.addFooterView(footerView);
    lv.setAdapter(adapter);

    swipeRefresh.setOnRefreshListener(this);
    // Only the spinner is started here; onResume triggers the load.
    swipeRefresh.post(() -> swipeRefresh.setRefreshing(true));
    lvScroll();

  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs after onCreate and on each return to this screen, so the list is rebuilt from page 1
    // every time.
    onRefresh();
  }


  private void getData(final Boolean isRefresh) {
    loading = true;
    final int gen = loadGen;
    apiBbs().myCircleList(String.valueOf(page)).enqueue(new Callback() {
      @Override
      public void onSuccess(JSONObject object) {
        // A stale request also leaves loading and the spinner alone, since the newer request owns
        // them.
        if (gen != loadGen) return;
        if (object.containsKey("res") && "1".equals(object.getString("res"))) {
          if (pageNum == 0) {
            pageNum = Utils.str2int(object.getString("page_num"));
            gtime = object.getString("gtime");
          }
          if (isRefresh) array.clear();
          array.addAll(object.getJSONArray("lists"));
          adapter.notifyDataSetChanged();
        } else {
          if (object.containsKey("msg")) instance.oxToast(object.getString("msg"));
        }
      }

      @Override
      public void requestEnd() {
        // Runs for every answer, a refused or failed one too, so the spinner always stops and
        // paging is not left blocked.
        if (gen != loadGen) return;
        loading = false;
        swipeRefresh.setRefreshing(false);
      }
    });
  }


  @Override
  public void onRefresh() {
    // Raised before the reset so any request still running becomes stale.
    loadGen++;
    pageNum = 0;
    page = 1;
    gtime = "";
    getData(true);
  }


  public void lvScroll() {
    lv.setOnScrollListener(new AbsListView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Checked on every scroll-state change, not only when idle; the footer is the last counted
        // item.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
          // The loading check keeps page from being raised twice before an answer, e.g. with
          // pageNum 3 only page 2 is asked for until its request ends.
          if (page < pageNum && !loading) {
            page++;
            if (footerView != null) {
              footerView.setVisibility(View.VISIBLE);
              ((TextView) footerView.findViewById(R.id.footer_tv)).setText("正在加载…");
            }
            getData(false);
          } else if (pageNum == page && footerView != null) {
            footerView.setVisibility(View.VISIBLE);
            ((TextView) footerView.findViewById(R.id.footer_tv)).setText("--End--");
          }
        }
      }

      @Override
      public void onScroll(AbsListView view, int i, int i1, int i2) {

      }
    });

  }


}
