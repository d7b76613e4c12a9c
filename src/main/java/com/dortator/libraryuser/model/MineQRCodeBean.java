package com.dortator.libraryuser.model;

import com.orange.orangeutils.model.BaseModel;

/**
 * The get_scan reply: days since joining, and who invited the member (b_uid) and the adviser bound
 * to it (b_waiter); each is null when absent.
 */
public class MineQRCodeBean extends BaseModel {
    private String date;
    private Person b_uid;
    private Person b_waiter;

    public String getDate() {
        return date;
    }

    public Person getB_uid() {
        return b_uid;
    }

    public Person getB_waiter() {
        return b_waiter;
    }

    public static class Person {
        private String thumb;
        private String nickname;

        public String getThumb() {
            return thumb;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
