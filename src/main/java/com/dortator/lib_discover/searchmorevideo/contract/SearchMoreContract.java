/*
 * Declares empty View, Model and Presenter roles for search-more; View and Model extend the shared
 * IView and IModel bases.
 */
package com.dortator.lib_discover.searchmorevideo.contract;

import com.orange.orangeutils.mvp.IModel;
import com.orange.orangeutils.mvp.IView;

public interface SearchMoreContract {

    interface View extends IView {

    }

    interface Model extends IModel {
    }

    interface Presenter {

    }
}
