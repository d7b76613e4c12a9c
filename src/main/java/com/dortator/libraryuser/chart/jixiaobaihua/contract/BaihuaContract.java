/*
 * Declares the view, model and presenter roles for the Baihua screen: a key given to
 * Presenter.getData is fetched through Model.getBDeatil and shown through View.setData.
 */
package com.dortator.libraryuser.chart.jixiaobaihua.contract;

import com.orange.orangeutils.mvp.IModel;
import com.orange.orangeutils.mvp.IView;
import com.dortator.libraryuser.model.BaihuaListBean;

public interface BaihuaContract {
    interface View extends IView {
        void setData(BaihuaListBean data);
    }

    interface Model extends IModel {
        io.reactivex.Observable<BaihuaListBean> getBDeatil(String key);
    }

    interface Presenter {
        void getData(String key);
    }
}
