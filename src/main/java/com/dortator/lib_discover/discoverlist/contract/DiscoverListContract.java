/*
 * Declares the three roles of the discover video list screen. The fragment implements View and
 * drives Presenter, the presenter calls back into View to refresh the list and show the user icon
 * and chat panels, and Model supplies the network requests.
 */
package com.dortator.lib_discover.discoverlist.contract;

import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.gen.VideoModelDao;
import com.orange.orangeutils.model.VideoModel;
import com.orange.orangeutils.mvp.IModel;
import com.orange.orangeutils.mvp.IView;
import com.dortator.lib_discover.model.IdListModel;
import com.dortator.lib_discover.model.TongGanEventBean;
import com.dortator.lib_discover.model.UserModel;
import com.dortator.lib_discover.model.VideoListModel;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;

public interface DiscoverListContract {
    interface Presenter{
        void getIdList();
        void initData();
        void loadMore();
        void getData();
        void handleEvent(EventbusBean<TongGanEventBean> event);
        void onClickUserIconLayout();
        void onClickMsgChat();
        void toCall();

        void setAdapterData();
    }

    interface View extends IView {
        void updateAdapter();
        void endLoadMore();
        void setUserIconLayout(UserModel imInfo);
        void showChatLayout(UserModel imInfo);
        void toChatActivity(UserModel imInfo);
        void toCall(UserModel imInfo);

        BaseActivity getBaseActivity();

        /**
         * Called before the list view gets its adapter. The presenter passes its own list object,
         * which it later clears and refills before calling updateAdapter.
         */
        void setAdapterData(ArrayList<VideoModel> list, VideoModelDao videoModelDao);

        void showNoMore();
    }


    interface Model extends IModel{

        Observable<IdListModel> getIdList();

        /**
         * Returns an unexecuted Call that the caller enqueues; the body carries the tids of one
         * page.
         */
        Call<VideoListModel> getData(RequestBody body);
    }
}
