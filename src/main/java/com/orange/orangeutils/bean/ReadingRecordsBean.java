package com.orange.orangeutils.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One entry of the reading history: the id (tid) of a post or product the user opened, of type
 * "circle" (posts and videos) or "shopId" (products); a higher id is a later visit.
 */
@Entity
public class ReadingRecordsBean {
    @Id(autoincrement = true)
    public Long id;
    public String tid;
    public String type;

    public ReadingRecordsBean() {
    }

    public ReadingRecordsBean(Long id, String tid, String type) {
        this.id = id;
        this.tid = tid;
        this.type = type;
    }

    public String getTid() {
        return tid;
    }
}
