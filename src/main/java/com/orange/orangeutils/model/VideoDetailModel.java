/*
 * Video detail record that adds a product list and recommendations to the plain video fields, and
 * can be built from an existing VideoModel.
 */
package com.orange.orangeutils.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情：在 VideoModel 之上带关联商品和推荐视频；同一 tid 的两个详情视为同一视频（普通 VideoModel 按对象相等，两边一致）。
 */
public class VideoDetailModel extends VideoModel {
    public ArrayList<ProductModel> product_list;
    public List<VideoModel> video_recommend_list;

    public VideoDetailModel() {
    }

    /**
     * Copies the listed video fields one by one; the BaseModel fields res, msg and message are not
     * copied, and both lists start null.
     */
    public VideoDetailModel(VideoModel model) {
        tid = model.tid;
        thumb = model.thumb;
        uid = model.uid;
        vip = model.vip;
        nickname = model.nickname;
        sex = model.sex;
        gold = model.gold;
        charm = model.charm;
        experience = model.experience;
        num = model.num;
        watch_finish = model.watch_finish;
        w_length = model.w_length;
        title = model.title;
        img = model.img;
        video = model.video;
        not_agreed = model.not_agreed;
        agreed = model.agreed;
        is_agreed = model.is_agreed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoDetailModel)) return false;
        // Two details with a null tid are unequal unless they are the same object, and hashCode
        // gives them 0.
        return tid != null && tid.equals(((VideoDetailModel) o).tid);
    }

    @Override
    public int hashCode() {
        return tid == null ? 0 : tid.hashCode();
    }
}
