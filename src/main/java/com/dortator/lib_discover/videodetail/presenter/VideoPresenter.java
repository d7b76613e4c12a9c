/*
 * Drives a paged feed of videos whose tids come from a local database, newest first.
 * setAdapterData hands in the list already shown and starts the offset at its size. initData loads
 * every stored id. getData then posts the next ten tids, appends their details to the shared list
 * and asks the view to redraw. The presenter also keeps the longest watch length per tid for
 * upload, fetches recommendations and product detail for one position, and places an order that
 * opens a payment route. Flag 1022 turns off recommendations and paging.
 */
package com.dortator.lib_discover.videodetail.presenter;

import android.os.Handler;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeim.ImApplication;
import com.orange.orangeutils.gen.VideoIdBeanDao;
import com.orange.orangeutils.gen.VideoModelDao;
import com.orange.orangeutils.model.VideoDetailModel;
import com.orange.orangeutils.model.VideoIdBean;
import com.orange.orangeutils.mvp.BasePresenter;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.CallbackT;
import com.orange.orangeutils.utils.LogUtils;
import com.dortator.lib_discover.model.TongjiFindVideo;
import com.dortator.lib_discover.model.VideoListModel;
import com.dortator.lib_discover.videodetail.contract.VideoContract;
import com.dortator.lib_discover.videodetail.model.VideoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VideoPresenter extends BasePresenter<VideoModel, VideoContract.View> implements VideoContract.Presenter {

    /**
     * The list given to setAdapterData; getData, getRecommend and getVideoDetail all read or
     * change it, so it must be set before them.
     */
    ArrayList<VideoDetailModel> videoListModels;

    /**
     * The flag from initData; the value 1022 makes getRecommend and loadMore return at once.
     */
    int tempFlag;
    /**
     * Keeps page requests from overlapping; getData sets it and only requestEnd clears it.
     */
    boolean isLoading = false;
    /**
     * The index in ids of the next tid to request.
     */
    private int loadSize = 0;
    HashMap<String, Integer> hashMap = new HashMap<>();//设置该视频观看时长
    /**
     * The stored ids sorted by CreatTime, newest first, reloaded on every initData call.
     */
    private ArrayList<VideoIdBean> ids;
    private VideoModelDao videoModelDao;
    private VideoIdBeanDao videoIdBeanDao;


    public VideoPresenter(VideoModel model, VideoContract.View view) {
        super(model, view);
    }


    @Override
    public void initData(int flag) {
        // Each DAO is fetched once and reused by later initData calls.
        if (videoModelDao == null) {
            videoModelDao = ImApplication.getInstance().getDaoSession().getVideoModelDao();
        }
        if (videoIdBeanDao == null) {
            videoIdBeanDao = ImApplication.getInstance().getDaoSession().getVideoIdBeanDao();
        }

        this.ids = (ArrayList<VideoIdBean>) videoIdBeanDao.queryBuilder()
                .orderDesc(VideoIdBeanDao.Properties.CreatTime)
                .list();
        this.tempFlag = flag;
    }

    @Override
    public void getData() {

        // A call made while a page is still loading returns here, so the same window is not
        // requested twice.
        if (isLoading)
            return;
        isLoading = true;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", mView.getBaseActivity().getSharedPreferences("uid"));

        ArrayList<String> fansTagList = new ArrayList();
        // Clamps the end of the window to the list size; for example, loadSize 20 with 25 ids
        // gives subList(20, 25), which is five tids.
        int maxsize = loadSize + 10 > ids.size() ? ids.size() : loadSize + 10;
        List<VideoIdBean> list = this.ids.subList(loadSize, maxsize);

        for (VideoIdBean bean : list) {
            fansTagList.add(bean.tid);
        }
        jsonObject.put("tid", JSONArray.toJSON(fansTagList));


        RequestBody param = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        LogUtils.i("---------获取视频列表---------" + jsonObject.toJSONString());
        // A reply that is null, has res other than 1, or has a null list leaves loadSize
        // unchanged, so a later call asks for the same window again.
        mModel.getData(param).enqueue(new CallbackT<VideoListModel>() {

            @Override
            public void onSuccess(VideoListModel model) {
                if (model == null) {
                    return;
                }
                if (model.res != 1) {
                    return;
                }

                if (model.list != null) {

                    LogUtils.i("---------获取视频列表---------" + JSONArray.toJSONString(model.list));
                    // Advances by a full page even when fewer than 10 items, or none, came back,
                    // so a window of removed videos does not stop the paging.
                    loadSize = loadSize + 10;
                    // Appends to the list the caller handed to setAdapterData, then asks the view
                    // to redraw.
                    if (model.list != null && model.list.size() > 0) {
                        videoListModels.addAll(model.list);
                        mView.updateAdapter();
                    }
                }
            }

            @Override
            public void requestEnd() {
                // Clearing the flag here lets the next getData or loadMore go through.
                isLoading = false;
            }
        });

    }

    @Override
    public void postDetailReadTime() {
        // Nothing is sent if no watch length has been recorded.
        if (hashMap.size() > 0) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", mView.getBaseActivity().getSharedPreferences("uid"));
            ArrayList<TongjiFindVideo> fansTagList = new ArrayList();

            for (Map.Entry<String, Integer> entry : hashMap.entrySet()) {
                TongjiFindVideo detailVideo = new TongjiFindVideo();
                String key = entry.getKey();
                detailVideo.tid = key;
                // Uses integer division: 4500 becomes 4, and any length under 1000 becomes 0.
                Integer integer = entry.getValue() / 1000;
                detailVideo.length = integer;
                fansTagList.add(detailVideo);
            }

            jsonObject.put("list", JSONArray.toJSON(fansTagList));
            RequestBody param = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
            LogUtils.i("---------统计视频观看长度---------" + jsonObject.toJSONString());
            // The reply is ignored and the map is kept, so a later call sends every recorded tid
            // again.
            mModel.postFindWatchCount(param).enqueue(new CallbackT<VideoListModel>() {
                @Override
                public void onSuccess(VideoListModel model) {

                }

                @Override
                public void requestEnd() {

                }
            });
        }
    }

    @Override
    public void getRecommend(int position) {
        if (tempFlag == 1022) {
            return;
        }
        // position has to be inside videoListModels, or get throws.
        VideoDetailModel detailModel = videoListModels.get(position);

        // Only asks for data when the item already has recommend tids, such as those copied in by
        // getVideoDetail.
        if (detailModel != null && detailModel.video_recommend_list != null && detailModel.video_recommend_list.size() > 0) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", mView.getBaseActivity().getSharedPreferences("uid"));

            ArrayList<String> fansTagList = new ArrayList();
            for (com.orange.orangeutils.model.VideoModel model : detailModel.video_recommend_list) {
                fansTagList.add(model.tid);
            }
            jsonObject.put("tid", JSONArray.toJSON(fansTagList));
            RequestBody param = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
            LogUtils.i("---------获取视频列表---------" + jsonObject.toJSONString());
            // Uses the same endpoint as getData, but the result goes to the recommendation layout;
            // the feed and loadSize stay unchanged.
            mModel.getData(param).enqueue(new CallbackT<VideoListModel>() {
                @Override
                public void onSuccess(VideoListModel model) {
                    if (model == null) {
                        return;
                    }

                    if (model.res != 1) {
                        return;
                    }

                    if (model.list != null && model.list.size() > 0) {

                        LogUtils.i("---------获取视频列表---------" + JSONObject.toJSONString(model.list));
                        mView.showRecommendLayout(model);
                    }
                }

                @Override
                public void requestEnd() {

                }
            });
        }

    }

    @Override
    public void putHashMap(String tid, int length) {
        // Keeps the largest length per tid: putting 3000 and then 2000 leaves 3000, and a later
        // 5000 replaces it.
        if (hashMap.get(tid) == null) {
            hashMap.put(tid, length);

        } else if (length > hashMap.get(tid)) {
            hashMap.put(tid, length);
        }
    }

    @Override
    public void setAdapterData(ArrayList<VideoDetailModel> videoListModels) {
        // Paging starts after the items the caller already shows; for example, 10 items means the
        // next getData asks for ids from index 10.
        loadSize = videoListModels.size();
        // Keeps the caller's own list, so later appends from getData show up in that same object.
        this.videoListModels = videoListModels;
        mView.setAdapterData(videoModelDao);
    }

    @Override
    public void getVideoDetail(String tid, int position) {
        // The reply fills in the item at position in place, so that index must still point to the
        // same video when the reply arrives.
        mModel.getVideoDetail(tid).enqueue(new CallbackT<VideoDetailModel>() {
            @Override
            public void onSuccess(VideoDetailModel model) {
                if (model == null) {
                    return;
                }
                if (model.res == 1) {
                    videoListModels.get(position).video_recommend_list = model.video_recommend_list;
                    videoListModels.get(position).product_list = model.product_list;
                    mView.setProductData(position);
                }
            }
        });
    }

    @Override
    public void postO2Oorder(String type, String order_uid, String market_uid, String payment_plat, String tid) {
        mModel.postO2Oorder(type, order_uid, market_uid, payment_plat, tid).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return;
                }
                // On res "1", opens the payment route with the id_code and cash from the reply;
                // any other reply shows its msg.
                if (jsonObject.containsKey("res") && "1".equals(jsonObject.getString("res"))) {
                    ARouter.getInstance()
                            .build("/utils/paytype")
                            .withString("info", jsonObject.getString("id_code"))
                            .withString("coin", jsonObject.getString("cash"))
                            .withBoolean("order", true)
                            .navigation();

                } else {
                    mView.toast(jsonObject.getString("msg"));
                }
            }
        });
    }

    @Override
    public void loadMore(int position) {
        if (tempFlag == 1022) {
            return;
        }
        // Stops once the offset is past the end of ids; when it equals the size, the request still
        // goes out with an empty tid list.
        if (loadSize > ids.size()) {
            return;
        }
        // Fetches when the shown position is below loadSize + 10 and nothing is loading: with
        // loadSize 20, position 25 triggers and position 30 does not.
        if (loadSize + 10 > position && !isLoading) {
            // Posting defers getData to a later turn of the current thread's looper rather than
            // running it inside the caller.
            new Handler().post(() -> {
                getData();
            });
        }
    }
}
