/*
 * Shows one month's O2O target detail as shop counts set against totals. month and title are
 * fields that the autowiring class fills from intent extras, and the views are filled by a view
 * binding. onCreate sets the layout, then requests the month's O2OBean through Retrofit. The
 * request runs on the io scheduler and its result comes back on the main thread. There it is
 * written into the TextViews, or a short toast reports a failure.
 */
package com.dortator.libraryuser.chart;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.RxApiStartLogin;
import com.dortator.libraryuser.model.O2OBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/chart/jixiao_o2o", name = "o2o目标详情")
public class JixiaoO2OActivity extends BaseActivity {

    @BindView(R.id.tv_o2o_title)
    TextView o2oTitle;
    @BindView(R.id.yinliu_1)
    TextView yinliu_1;
    @BindView(R.id.yinliu_2)
    TextView yinliu_2;

    @BindView(R.id.tv_yinliu)
    TextView tvYinliu;
    @BindView(R.id.tv_yinliu_total)
    TextView tvYinliuTotal;
    @BindView(R.id.tv_newbuy)
    TextView tvNewbuy;
    @BindView(R.id.tv_newbuy_total)
    TextView tvNewbuyTotal;
    @BindView(R.id.tv_oldbuy)
    TextView tvRebuy;
    @BindView(R.id.tv_oldbuy_total)
    TextView tvRebuyTotal;

    @Autowired
    String month;

    @Autowired
    String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jixiao_o2o);
        // getData is called with whatever month holds when onCreate runs, so injection has to
        // happen before this point.
        getData(month);
    }

    public void getData(String month) {
        RetrofitManager.getInstance().createReq(RxApiStartLogin.class, "")
                .getO2oDeatil(month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<O2OBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(O2OBean value) {
                        // Each bean that is emitted repaints the count views.
                        setData(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the request or its parsing only shows this toast, and the
                        // views keep their layout text.
                        Toast.makeText(JixiaoO2OActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each pair shows the shop's count, then "/" and the total. For example, shop_new_app_num 12
     * and new_app_num 40 appear as "12" and "/40". Appending "" makes a string, so a number is
     * never passed to the setText overload that reads an int as a resource id.
     */
    private void setData(O2OBean value) {
        o2oTitle.setText(title);
        tvYinliu.setText(value.shop_new_app_num + "");
        tvYinliuTotal.setText("/" + value.new_app_num);
        tvNewbuy.setText(value.shop_new_num + "");
        tvNewbuyTotal.setText("/" + value.new_num);
        tvRebuy.setText(value.shop_old_num + "");
        tvRebuyTotal.setText("/" + value.old_num);
    }
}
