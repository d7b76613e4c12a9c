/*
 * Defines how the video-detail screen, its presenter and its model talk to each other. Each Model
 * method returns an unsent retrofit Call, and the presenter enqueues it. The presenter passes
 * results back through View methods such as updateAdapter, showRecommendLayout, setProductData and
 * toast, and uses getBaseActivity to read the stored uid.
 */
package com.dortator.lib_discover.videodetail.contract;

import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.gen.VideoModelDao;
import com.orange.orangeutils.model.VideoDetailModel;
import com.orange.orangeutils.mvp.IModel;
import com.orange.orangeutils.mvp.IView;
import com.dortator.lib_discover.model.VideoListModel;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.Call;

public interface VideoContract {

    interface View extends IView {

        BaseActivity getBaseActivity();

        void showRecommendLayout(VideoListModel model);

        void toast(String s);

        void setAdapterData(VideoModelDao videoModelDao);

        void updateAdapter();

        /**
         * position indexes the list of the presenter, whose product list has just been filled in
         * for that item.
         */
        void setProductData(int position);
    }

    interface Model extends IModel {

        Call<VideoListModel> getData(RequestBody requestBody);

        Call<VideoListModel> postFindWatchCount(RequestBody requestBody);

        Call<VideoDetailModel> getVideoDetail(String tid);

        Call<okhttp3.ResponseBody> postO2Oorder(String type, String order_uid, String market_uid, String payment_plat, String tid);

    }

    interface Presenter {
        void getRecommend(int position);

        void getData();

        void postDetailReadTime();

        void putHashMap(String tid, int length);

        /**
         * Must run before getData and loadMore, which read the ids and the flag that this call
         * loads.
         */
        void initData(int tempFlag);

        void setAdapterData(ArrayList<VideoDetailModel> videoListModels);

        void getVideoDetail(String tid, int position);

        void postO2Oorder(String type, String order_uid, String market_uid, String payment_plat, String tid);

        /**
         * Takes the list position now on screen and compares it with the paging offset to decide
         * whether to fetch.
         */
        void loadMore(int i);
    }
}
