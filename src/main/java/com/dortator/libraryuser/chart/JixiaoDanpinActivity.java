/*
 * Shows a paged list of product awards for one month. onCreate adds a footer, attaches a
 * DanpinAdapter over models and a scroll listener, then loads the first page. Each later page is
 * requested when the list comes to rest on its last row. getData and setData share page, loading
 * and models: loading blocks overlapping requests, and page advances only when a response brings
 * rows. The subscription is kept so onDestroy can dispose of it.
 */
package com.dortator.libraryuser.chart;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.RxApiStartLogin;
import com.dortator.libraryuser.chart.adapter.DanpinAdapter;
import com.dortator.libraryuser.model.DanPinBean;
import com.dortator.libraryuser.model.DanPinListBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

@Route(path = "/chart/jixiao_danpin", name = "单品奖详情")
public class JixiaoDanpinActivity extends BaseActivity {

  @Autowired
  String month;

  ArrayList<DanPinBean> models = new ArrayList<>();
  DanpinAdapter adapter;

  @BindView(R.id.lv) ListView lv;

  /**
   * Next page to request, starting at 1; setData raises it by one per non-empty response, so after
   * pages 1 and 2 both return rows it is 3.
   */
  int page = 1;

  private View footerView;

  private Disposable disposable;

  /**
   * True while a request is in flight; getData sets it and onError or onComplete clears it, so at
   * most one page request runs at a time.
   */
  private boolean loading;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jixiao_danpin);

    // The footer is added before setAdapter, which older ListView versions require for footers to
    // show.
    footerView = getLayoutInflater().inflate(R.layout.listview_footer_item, null);
    lv.addFooterView(footerView);
    ((TextView) footerView.findViewById(com.orange.orangeutils.R.id.footer_tv)).setText("--End--");
    adapter = new DanpinAdapter(JixiaoDanpinActivity.this, models);
    lv.setAdapter(adapter);
    lvScroll();

    getData(month);
  }

  @Override public void onDestroy() {
    // Disposing stops a pending response from reaching setData after the activity is gone; only
    // the most recent subscription is held here.
    if (disposable != null) {
      disposable.dispose();
    }
    super.onDestroy();
  }

  public void getData(String month) {
    if (loading) {
      return;
    }
    loading = true;
    Observable<DanPinListBean> observable =
        RetrofitManager.getInstance().createReq(RxApiStartLogin.class, "").getSingleAwardDetail(month, page);

    // The request runs on the io scheduler and its callbacks on the main thread, so setData can
    // change models and notify the adapter directly.
    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<DanPinListBean>() {

          @Override public void onSubscribe(Disposable d) {
            disposable = d;
          }

          @Override public void onNext(DanPinListBean datas) {
            setData(datas);
          }

          @Override public void onError(Throwable e) {
            loading = false;
          }

          @Override public void onComplete() {
            loading = false;
          }
        });
  }

  private void setData(DanPinListBean datas) {
    // An empty or missing list leaves page unchanged, so the next scroll to the bottom asks for
    // the same page again.
    if (datas.list != null && datas.list.size() > 0) {
      page ++;
      models.addAll(datas.list);
      adapter.notifyDataSetChanged();
    }
  }

  public void lvScroll() {
    lv.setOnScrollListener(new AbsListView.OnScrollListener() {
      // getCount includes the footer row, so the last visible position equals getCount() - 1 only
      // once the footer itself is on screen.
      @Override
      public void onScrollStateChanged(AbsListView absListView, int i) {
        // Show the footer once the last item is reached, and ask for the next page when the
        // list comes to rest there
        if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
          if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
          }
          if (i == SCROLL_STATE_IDLE) {
            getData(month);
          }
        }
      }

      @Override
      public void onScroll(AbsListView absListView, int i, int i1, int i2) {

      }
    });
  }

}
