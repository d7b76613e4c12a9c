/*
 * greenDAO entity keyed by the text duid, holding a nickname, thumb and remark name;
 * UserRemarkNameDao maps these four fields to table columns in this order.
 */
package com.orange.orangeutils.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 关注的人及其备注名，来自 member_fans_list 的 lists，按 duid 存放。
 */
@Entity
public class UserRemarkName {
    @Id
    public String duid;
    public String nickname;
    public String thumb;
    public String remarkname;

    public String getNickname() {
        return nickname;
    }

    public String getRemarkname() {
        return remarkname;
    }

}
