package com.orange.orangeim.bean;

/**
 * 刷新联系人
 */

public class RefreshContacts {
}
