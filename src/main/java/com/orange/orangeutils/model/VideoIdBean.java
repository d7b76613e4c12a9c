/*
 * greenDAO entity keyed by tid, so each video id has at most one stored row and time.
 */
package com.orange.orangeutils.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 发现页视频 id 的本地记录，creatTime 为秒，按它倒序翻页。
 */
@Entity
public class VideoIdBean {
    @Id
    public String tid;
    public long creatTime;

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

}
