/*
 * Fetches a BaihuaListBean for a key through the model and passes each emitted item to the view.
 * The request is subscribed on the io scheduler and observed on the Android main thread, so
 * setData runs where views may be touched.
 */
package com.dortator.libraryuser.chart.jixiaobaihua.presenter;

import com.orange.orangeutils.mvp.BasePresenter;
import com.dortator.libraryuser.chart.jixiaobaihua.contract.BaihuaContract;
import com.dortator.libraryuser.chart.jixiaobaihua.model.BaihuaModel;
import com.dortator.libraryuser.model.BaihuaListBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BaihuaPresenter extends BasePresenter<BaihuaModel, BaihuaContract.View> implements BaihuaContract.Presenter {
    public BaihuaPresenter(BaihuaModel mModel, BaihuaContract.View mView) {
        super(mModel, mView);
    }

    @Override
    public void getData(String key) {

        // Each call subscribes anew, so calling getData twice issues two requests and may call
        // setData twice.
        mModel.getBDeatil(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaihuaListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaihuaListBean baihuaListBean) {
                        mView.setData(baihuaListBean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }
}
