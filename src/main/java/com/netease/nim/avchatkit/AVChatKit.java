package com.netease.nim.avchatkit;

import android.content.Context;

import com.netease.nim.avchatkit.activity.AVChatActivity;

/**
 * The call kit's entry: the app context it works in (set by the Application), the IM account
 * logged in (set on IM login), and outgoing calls, which open the call screen.
 */
public class AVChatKit {
    private static Context context;
    private static String account;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String imAccount) {
        account = imAccount;
    }

    /** Calls the account (avChatType: AVChatType's value); source tells the call screen where the call comes from. */
    public static void outgoingCall(Context context, String account, String displayName, int avChatType, int source) {
        AVChatActivity.outgoingCall(context, account, displayName, avChatType, source);
    }
}
