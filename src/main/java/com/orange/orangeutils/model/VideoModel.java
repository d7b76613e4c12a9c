/*
 * greenDAO entity that also carries the server's res and msg fields; every video field, counts
 * included, is stored as text.
 */
package com.orange.orangeutils.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 发现页的视频：作者信息、封面、点赞数和观看记录，按 tid 存放。
 */
@Entity
public class VideoModel extends BaseModel {
    /**
     * tid is the primary key, so there is one stored row per video.
     */
    @Id
    public String tid;
    public String thumb;
    public String uid;
    public String vip;
    public String nickname;
    public String sex;
    public String gold;
    public String charm;
    public String experience;
    public String num;
    public String watch_finish;
    public String w_length;
    public String title;
    public String img;
    public String video;
    public String not_agreed;
    public String agreed;
    public String is_agreed;

}
