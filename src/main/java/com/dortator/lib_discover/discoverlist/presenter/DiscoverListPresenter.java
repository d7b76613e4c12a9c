/*
 * Holds the discover feed state across two greenDAO tables, one of video ids with creation times
 * and one of video models, plus the in-memory list the adapter shows. initData must run first: it
 * moves old SharedPreferences caches into the database, drops ids older than 30 days, and loads
 * both tables. getIdList refreshes from the server and sets index to the number of videos
 * received. loadMore and getData then page through ids ten at a time, using index as the offset.
 * Events either patch one item's vote fields or trigger a full refresh.
 */
package com.dortator.lib_discover.discoverlist.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeim.ImApplication;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.gen.VideoIdBeanDao;
import com.orange.orangeutils.gen.VideoModelDao;
import com.orange.orangeutils.model.VideoDetailModel;
import com.orange.orangeutils.model.VideoIdBean;
import com.orange.orangeutils.model.VideoModel;
import com.orange.orangeutils.mvp.BasePresenter;
import com.orange.orangeutils.network.CallbackT;
import com.orange.orangeutils.network.DefaultObserver;
import com.orange.orangeutils.utils.LogUtils;
import com.dortator.lib_discover.discoverlist.contract.DiscoverListContract;
import com.dortator.lib_discover.discoverlist.model.DiscoverListModel;
import com.dortator.lib_discover.model.IdListModel;
import com.dortator.lib_discover.model.TongGanEventBean;
import com.dortator.lib_discover.model.UserModel;
import com.dortator.lib_discover.model.VideoListModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DiscoverListPresenter extends BasePresenter<DiscoverListModel, DiscoverListContract.View> implements DiscoverListContract.Presenter {
    /**
     * Ordered by newest creation time first; getData slices it by index, so initData must have
     * loaded it before any paging.
     */
    ArrayList<VideoIdBean> ids;
    VideoIdBeanDao videoIdBeanDao;
    VideoModelDao videoModelDao;
    /**
     * After setAdapterData hands this object to the view, it is only cleared and refilled in
     * place; only initData assigns a new list.
     */
    ArrayList<VideoModel> videoListModels;
    UserModel imInfo;
    /**
     * Offset into ids for the next page. After a refresh it equals the number of videos received,
     * and each successful page adds 10.
     */
    private int index = 0;

    public DiscoverListPresenter(DiscoverListModel mModel, DiscoverListContract.View mView) {
        super(mModel, mView);
    }

    @Override
    public void initData() {
        // The null checks on the DAOs make the import and cleanup run once per presenter.
        if (videoModelDao == null) {
            videoModelDao = ImApplication.getInstance().getDaoSession().getVideoModelDao();
            //先尝试导入SharedPreferences中的缓存列表
            if (!TextUtils.isEmpty(mView.getBaseActivity().getSharedPreferences("totalList"))) {
                ArrayList<VideoDetailModel> videoDetailModels = (ArrayList<VideoDetailModel>) JSON.parseArray(mView.getBaseActivity().getSharedPreferences("totalList"), VideoDetailModel.class);
                for (VideoDetailModel v : videoDetailModels) {
                    videoModelDao.insertOrReplace(v);
                }
                mView.getBaseActivity().setSharedPreferences("totalList", "");
            }
        }
        if (videoIdBeanDao == null) {
            videoIdBeanDao = ImApplication.getInstance().getDaoSession().getVideoIdBeanDao();
            //先尝试导入SharedPreferences中的缓存列表
            if (!TextUtils.isEmpty(mView.getBaseActivity().getSharedPreferences("totalIds"))) {
                ArrayList<String> tids = (ArrayList<String>) JSON.parseArray(mView.getBaseActivity().getSharedPreferences("totalIds"), String.class);
                for (String tid : tids) {
                    VideoIdBean bean = new VideoIdBean();
                    // Imported ids get the current time in seconds, so the 30-day cleanup below
                    // treats them as fresh.
                    bean.creatTime = System.currentTimeMillis() / 1000;
                    bean.tid = tid;
                    videoIdBeanDao.insertOrReplace(bean);
                }
                mView.getBaseActivity().setSharedPreferences("totalIds", "");
            }

            //清理本地缓存，用一个月的缓存吧
            List<VideoIdBean> clearList = videoIdBeanDao.queryBuilder()
                .where(VideoIdBeanDao.Properties.CreatTime.lt((System.currentTimeMillis()) / 1000 - 60 * 60 * 24 * 30))
                .list();
            // Removes ids created more than 30 days ago: 60*60*24*30 = 2,592,000 seconds before
            // now, compared with creatTime, which is also in seconds.
            videoIdBeanDao.deleteInTx(clearList);
        }

        videoListModels = new ArrayList<>();
        // Each stored VideoModel is wrapped in a VideoDetailModel, the same type that network
        // results add to the list.
        List<VideoModel> vodeos = videoModelDao.loadAll();
        for (VideoModel videoModel : vodeos) {
            VideoDetailModel v = new VideoDetailModel(videoModel);
            videoListModels.add(v);
        }
        ids = (ArrayList<VideoIdBean>) videoIdBeanDao.queryBuilder()
            .orderDesc(VideoIdBeanDao.Properties.CreatTime).list();
    }

    @Override
    public void setAdapterData() {
        mView.setAdapterData(videoListModels, videoModelDao);
    }

    @Override
    public void getIdList() {
        // The request runs on an io thread, and the callbacks run on the main thread because they
        // touch views and the shared lists.
        mModel.getIdList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultObserver<IdListModel>() {
                @Override
                public void requestEnd() {
                    mView.endLoadMore();
                }

                @Override
                public void onSuccess(IdListModel idListModel) {
                    if (idListModel.im_info != null) {
                        imInfo = idListModel.im_info;
                        mView.setUserIconLayout(imInfo);
                    }

                    ArrayList<VideoDetailModel> videoDetailModels = idListModel.list;
                    // A missing or empty list keeps the cached data; only a non-empty result
                    // replaces the caches.
                    if (videoDetailModels != null && videoDetailModels.size() > 0) {
                        ids.clear();
                        videoListModels.clear();

                        // The video table is wiped and rewritten, but the id table is not cleared.
                        // Older ids stay until the 30-day cleanup and can still be paged through
                        // after these.
                        videoModelDao.deleteAll();
                        for (VideoDetailModel v : videoDetailModels) {
                            VideoIdBean videoIdBean = new VideoIdBean();
                            videoIdBean.setCreatTime((System.currentTimeMillis()) / 1000);
                            videoIdBean.setTid(v.tid);
                            videoIdBeanDao.insertOrReplace(videoIdBean);
                            videoModelDao.insert(v);
                        }
                        videoListModels.addAll(videoDetailModels);
                        ids = (ArrayList<VideoIdBean>) videoIdBeanDao.queryBuilder()
                            .orderDesc(VideoIdBeanDao.Properties.CreatTime).list();
                    }
                    // The next page starts past the videos already shown. For example, 20 videos
                    // give index 20, so getData next slices ids from position 20.
                    if (videoListModels != null && videoListModels.size() > 0) {
                        index = videoListModels.size();
                    }
                    mView.updateAdapter();
                }
            });
    }

    @Override
    public void loadMore() {
        // Once index reaches ids.size(), nothing is left to request and the footer shows the end
        // text.
        if (index >= ids.size()) {
            mView.showNoMore();
        } else {
            getData();
        }
    }

    @Override
    public void getData() {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", mView.getBaseActivity().getSharedPreferences("uid"));

        ArrayList<String> strings = new ArrayList<>();
        // Takes at most 10 ids, with the end clamped to the list size. With 25 ids and index 20,
        // subList(20, 25) yields the five ids at positions 20 to 24.
        List<VideoIdBean> videoIdBeans =
            ids.subList(index, index + 10 > ids.size() ? ids.size() : index + 10);
        for (VideoIdBean v : videoIdBeans) {
            strings.add(v.tid);
        }
        jsonObject.put("tid", JSONArray.toJSON(strings));

        RequestBody body =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toJSONString());
        LogUtils.d("TAG", "---------获取视频列表---------" + jsonObject.toJSONString());
        mModel.getData(body).enqueue(new CallbackT<VideoListModel>() {
            @Override
            public void onSuccess(VideoListModel bean) {
                if (bean != null) {
                    // Only res == 1 counts as success; any other value leaves the list and index
                    // unchanged.
                    if (bean.res != 1) return;

                    if (bean.list != null && bean.list != null && bean.list.size() > 0) {
                        // While index is 0, neither a refresh nor earlier paging has filled the
                        // list, so anything already in it is dropped before the first page is
                        // added.
                        if (index == 0) {
                            videoListModels.clear();
                        }
                        // Advances by the requested page size rather than by bean.list.size(); a
                        // page of 5 videos still moves index from 20 to 30.
                        index = index + 10;
                        videoListModels.addAll(bean.list);
                        mView.updateAdapter();
                    }
                }
            }

            @Override
            public void requestEnd() {
                mView.endLoadMore();
            }
        });
    }

    @Override
    public void handleEvent(EventbusBean<TongGanEventBean> event) {
        // The event's position is used only if the tid at that position matches. Otherwise the
        // list has shifted and a full refresh is fetched instead; flag 1018 always refreshes.
        if (event.getTempFlag() == 1017) {
            int position = event.getT().position;
            if (position < videoListModels.size()
                && TextUtils.equals(event.getT().tid, videoListModels.get(position).tid)) {
                videoListModels.get(position).is_agreed = event.getT().is_agreed;
                videoListModels.get(position).not_agreed = event.getT().not_agreed;
                videoListModels.get(position).agreed = event.getT().agreed;
                mView.updateAdapter();
            } else {
                getIdList();
            }
        } else if (event.getTempFlag() == 1018) {
            getIdList();
        }
    }

    @Override
    public void onClickUserIconLayout() {
        mView.showChatLayout(imInfo);
    }

    @Override
    public void onClickMsgChat() {
        mView.toChatActivity(imInfo);
    }

    @Override
    public void toCall() {
        mView.toCall(imInfo);
    }

    /**
     * Returns the live list, not a copy made here, so changes by callers affect paging.
     */
    public ArrayList<VideoIdBean> getIds(){
        return ids;
    }
}
