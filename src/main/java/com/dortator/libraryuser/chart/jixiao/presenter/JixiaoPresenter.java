/*
 * Loads Jixiao data for a key by running the model's getWages and getNearJuneWages requests
 * together and handing one merged JixiaoBean to the view. zip waits for one item from each stream
 * and merges them, the requests run on the io scheduler, and the result is delivered on the
 * Android main thread, where setData may touch views.
 */
package com.dortator.libraryuser.chart.jixiao.presenter;

import com.orange.orangeutils.mvp.BasePresenter;
import com.dortator.libraryuser.chart.jixiao.contract.JixiaoContract;
import com.dortator.libraryuser.chart.jixiao.model.JixiaoModel;
import com.dortator.libraryuser.model.JixiaoBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class JixiaoPresenter extends BasePresenter<JixiaoModel, JixiaoContract.View> implements JixiaoContract.Presenter {
    public JixiaoPresenter(JixiaoModel mModel, JixiaoContract.View mView) {
        super(mModel, mView);
    }

    @Override
    public void getData(String key) {
        io.reactivex.Observable.zip(mModel.getWages(key)
                , mModel.getNearJuneWages(key)
                , (s, s2) -> {
                    s.list = s2.list;
                    return s;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JixiaoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JixiaoBean s) {
                        mView.setData(s);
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
