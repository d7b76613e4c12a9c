/*
 * greenDAO entity holding only a Long primary key id.
 */
package com.orange.orangeutils.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * IM 用户的本地表。
 */
@Entity
public class MyUser {
    @Id
    public Long id;

}
