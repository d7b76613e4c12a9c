/*
 * greenDAO entity with nothing but its Long primary key id.
 */
package com.orange.orangeutils.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * IM 聊天记录的本地表。
 */
@Entity
public class ChatHistory {
    @Id
    public Long id;

}
