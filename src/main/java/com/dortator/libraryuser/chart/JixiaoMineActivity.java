/*
 * Shows one month's income breakdown. onCreate puts the title extra into the header and requests
 * the details for the month extra. On success setData writes each amount into its TextView; on
 * failure a short toast appears and the fields keep their layout text. Tapping the danpin layout
 * opens the per-product award list for the same month through ARouter.
 */
package com.dortator.libraryuser.chart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.RxApiStartLogin;
import com.dortator.libraryuser.model.JixiaoDetailBean;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/chart/mine_jixiao", name = "收入详细")
public class JixiaoMineActivity extends BaseActivity {

  @Autowired
  String month;

  @Autowired
  String title;

  @BindView(R.id.tv_gongzi_title) TextView gongziTitle;
  @BindView(R.id.tv_gongzi) TextView tvGongzi;
  @BindView(R.id.tv_dianbiao) TextView tvDianbiao;
  @BindView(R.id.tv_gerendianbiao) TextView tvGerendianbiao;
  @BindView(R.id.tv_xiaoshou) TextView tvXiaoshou;
  @BindView(R.id.tv_dacheng) TextView tvDacheng;
  @BindView(R.id.tv_oubai) TextView tvOubai;
  @BindView(R.id.tv_jixiao) TextView tvJixiao;
  @BindView(R.id.tv_danpin) TextView tvDanpin;


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_jixiao_mine);

    gongziTitle.setText(title);

    getData(month);
  }

  public void getData(String month) {
    Observable<JixiaoDetailBean> observable =
        RetrofitManager.getInstance().createReq(RxApiStartLogin.class, "").getWagesDetail(month);

    // The request runs on the io scheduler and its callbacks on the main thread, so setData and
    // the toast can touch the UI directly.
    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<JixiaoDetailBean>() {

          @Override public void onSubscribe(Disposable d) {

          }

          @Override public void onNext(JixiaoDetailBean datas) {
            setData(datas);
          }

          @Override public void onError(Throwable e) {
            Toast.makeText(JixiaoMineActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
          }

          @Override public void onComplete() {
          }
        });
  }

  private void setData(JixiaoDetailBean datas) {
    // Money fields show a ￥ prefix followed by the value as the response gives it.
    tvGongzi.setText("￥" + datas.wages);
    tvDianbiao.setText("￥" + datas.shop_profit);
    tvGerendianbiao.setText("￥" + datas.shop_profits);
    tvXiaoshou.setText("￥" + datas.shop_money);
    // A rate shows as the value plus %, so "85" becomes "85%"; a null or empty rate shows a bare
    // "0" with no percent sign, since TextUtils.isEmpty covers both cases.
    tvDacheng.setText(TextUtils.isEmpty(datas.reach_rate) ? "0" : datas.reach_rate + "%");
    tvOubai.setText(TextUtils.isEmpty(datas.ob_rate) ? "0" : datas.ob_rate + "%");
    tvJixiao.setText("￥" + datas.achievements);
    tvDanpin.setText("￥" + datas.single_award);
  }

  /**
   * Passes this screen's month on as the "month" extra, which fills the month field of the award
   * list screen.
   */
  @OnClick({R.id.danpin_layout})
  public void onViewClicked(View view) {
    if (view.getId() == R.id.danpin_layout) {
      ARouter.getInstance().build("/chart/jixiao_danpin")
              .withString("month", month)
              .navigation();
    }
  }
}
