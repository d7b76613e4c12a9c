/*
 * Observable holder of reminder counts for data binding: three counts notify bound views through
 * their setters, and the rest are plain public fields with no change notice.
 */
package com.orange.orangeutils.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.orange.orangeutils.BR;

/**
 * 红点提醒数：底部栏绑定 find、total、unreadNum，消息页读各类未读数。
 */
public class RedMindBean extends BaseObservable {
    public int find;
    public int total;
    public int unreadNum;
    public int recomend;
    public int agreed;
    public int comment_num;
    public int at_num;

    @Bindable
    public int getFind() {
        return find;
    }

    /**
     * Assigning the public field directly skips this notice, so bound views keep showing the old
     * count.
     */
    public void setFind(int find) {
        this.find = find;
        notifyPropertyChanged(BR.find);
    }

    @Bindable
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
        notifyPropertyChanged(BR.total);
    }

    @Bindable
    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
        notifyPropertyChanged(BR.unreadNum);
    }
}
