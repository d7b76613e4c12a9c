/*
 * Shows badge counts for interaction messages and routes taps on some rows to other screens. Each
 * onResume requests memberRedMind on the io scheduler, delivers the result on the main thread, and
 * writes four counts into the four badge views. A badge whose count is 0 is hidden. The
 * subscription is kept in badgeDisposable and disposed in onPause, so a reply arriving after the
 * screen leaves the foreground does not touch the views. onViewClicked dispatches taps by view id,
 * opening the official-message screen or the related screen with a jump_mode code.
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.orangeutils.model.RedMindBean;
import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.RxApiStartLogin;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

//互动消息
@Route(path = "/user/hudong", name = "互动消息")
public class InteractiveMessageActivity extends UserBaseActivity {

    @BindView(R2.id.Interactive_bagview1)
    TextView InteractiveBagview1;
    @BindView(R2.id.Interactive_bagview2)
    TextView InteractiveBagview2;
    @BindView(R2.id.Interactive_bagview3)
    TextView InteractiveBagview3;
    @BindView(R2.id.Interactive_bagview4)
    TextView InteractiveBagview4;

    @BindView(R2.id.ll_guanfangxiaoxi)
    LinearLayout llGuanfangxiaoxi;
    @BindView(R2.id.ll_tonggan)
    LinearLayout llTonggan;
    @BindView(R2.id.ll_pinglun)
    LinearLayout llPinglun;
    @BindView(R2.id.ll_tidaonide)
    LinearLayout llTidaonide;
    @BindView(R2.id.ll_dazhaohu)
    LinearLayout llDazhaohu;
    @BindView(R2.id.ll_sixin)
    LinearLayout llSixin;
    @BindView(R2.id.ll_liwu)
    LinearLayout llLiwu;

    /**
     * Set from onSubscribe on each fetch; only the latest subscription is kept, and that is the
     * one onPause disposes.
     */
    private Disposable badgeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interactive_message);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the badges every time the activity
        // returns to the foreground.
        getBage();
    }

    @Override
    protected void onPause() {
        // Null until the first subscription starts; disposing it stops further delivery to onNext
        // once the activity is paused.
        if (badgeDisposable != null) {
            badgeDisposable.dispose();
        }
        super.onPause();
    }

    public void getBage() {
        RetrofitManager.getInstance().createReq(RxApiStartLogin.class, "").memberRedMind()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RedMindBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        badgeDisposable = d;

                    }

                    @Override
                    public void onNext(RedMindBean redMindBean) {
                        // Counts become text by appending "", so a count of 5 shows "5".
                        InteractiveBagview1.setText(redMindBean.recomend + "");
                        InteractiveBagview2.setText(redMindBean.agreed + "");
                        InteractiveBagview3.setText(redMindBean.comment_num + "");
                        InteractiveBagview4.setText(redMindBean.at_num + "");
                        // Example: recomend 0 and agreed 3 hide the first badge and show the
                        // second with "3". A hidden badge is shown again when its count is nonzero
                        // on a later resume.
                        if (redMindBean.recomend == 0) {
                            InteractiveBagview1.setVisibility(View.GONE);
                        } else {
                            InteractiveBagview1.setVisibility(View.VISIBLE);
                        }
                        if (redMindBean.agreed == 0) {
                            InteractiveBagview2.setVisibility(View.GONE);
                        } else {
                            InteractiveBagview2.setVisibility(View.VISIBLE);
                        }
                        if (redMindBean.comment_num == 0) {
                            InteractiveBagview3.setVisibility(View.GONE);
                        } else {
                            InteractiveBagview3.setVisibility(View.VISIBLE);
                        }
                        if (redMindBean.at_num == 0) {
                            InteractiveBagview4.setVisibility(View.GONE);
                        } else {
                            InteractiveBagview4.setVisibility(View.VISIBLE);
                        }
                    }

                    // Errors are dropped, so the badges keep whatever text and visibility they had
                    // before.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R2.id.ll_guanfangxiaoxi, R2.id.ll_tonggan, R2.id.ll_pinglun, R2.id.ll_tidaonide, R2.id.ll_dazhaohu, R2.id.ll_sixin, R2.id.ll_liwu})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Three rows open the same /user/related route and differ only in the jump_mode extra: 2
        // for ll_tonggan, 1 for ll_pinglun and 0 for ll_tidaonide.
        if (id == R.id.ll_guanfangxiaoxi) {
            ARouter.getInstance().build("/user/offcial").navigation();
        } else if (id == R.id.ll_tonggan) {//点赞是2
            ARouter.getInstance().build("/user/related").withInt("jump_mode", 2).navigation();
        } else if (id == R.id.ll_pinglun) {//评论是1
            ARouter.getInstance().build("/user/related").withInt("jump_mode", 1).navigation();
        } else if (id == R.id.ll_tidaonide) {//提到是0
            ARouter.getInstance().build("/user/related").withInt("jump_mode", 0).navigation();
        }
    }
}
