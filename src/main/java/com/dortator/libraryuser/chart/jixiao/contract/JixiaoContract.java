/*
 * Declares the view, model and presenter roles for the Jixiao screen: a key passed to
 * Presenter.getData feeds the Model's two Observable queries, and the View receives one JixiaoBean
 * through setData.
 */
package com.dortator.libraryuser.chart.jixiao.contract;

import com.orange.orangeutils.mvp.IModel;
import com.orange.orangeutils.mvp.IView;
import com.dortator.libraryuser.model.JixiaoBean;
import com.dortator.libraryuser.model.JixiaoMonthBean;

public interface JixiaoContract {
    interface View extends IView {
        void setData(JixiaoBean data);
    }

    interface Model extends IModel {
        io.reactivex.Observable<JixiaoBean> getWages(String key);

        io.reactivex.Observable<JixiaoMonthBean>  getNearJuneWages(String key);
    }

    interface Presenter {
        void getData(String key);
    }
}
