/*
 * Shows an action-sheet menu for a post or user and turns the tapped label into an action: opening
 * a report dialog, calling Utils.deFriend with mode "1" or "2", or deleting an article through the
 * ApiBbs Retrofit service. The "type", "tid" and "uid" fields of jsonObject supply the arguments.
 * Results of the network calls go to the caller's AlertViewUtilsCallBack. Callers choose which
 * actions appear by placing ALERT_ constants in destructive or others.
 */
package com.dortator.librarybbs.utils;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.Utils;
import com.dortator.librarybbs.ApiBbs;

/**
 * Description: bbs相关
 */
public class BbsUtils {
    /**
     * These constants serve both as button text and as switch keys, so a label must match exactly
     * to do anything.
     */
    public static final String ALERT_REPORT = "举报";
    public static final String ALERT_DEFRIEND = "拉黑";
    public static final String ALERT_UNDEFRIEND = "取消拉黑";
    public static final String ALERT_DELETE = "删除";

    public static void upperRightCorner(JSONObject jsonObject, String title, String message, String cancelButton, String[] destructive, String[] others,
                                        BaseActivity context, AlertViewUtilsCallBack alertViewUtilsCallBack) {
        // Tapping cancel does nothing. For any other tap, the chosen label is taken from
        // destructive, then others, by position, and only labels equal to an ALERT_ constant trigger an action.
        AlertView mAlertView = new AlertView(title, message, cancelButton, destructive, others, context, AlertView.Style.ActionSheet, (o, pos) -> {
            if (AlertView.CANCELPOSITION != pos) {
                // Positions count destructive buttons first; with two destructive and three
                // others, pos 3 selects others[1]. destructive must therefore be non-null.
                String selected = pos < destructive.length ? destructive[pos] : others[pos - destructive.length];
                switch (selected) {
                    case ALERT_REPORT:
                        context.showReportDialog(jsonObject.getString("type"), jsonObject.getString("tid"), jsonObject.getString("uid"));
                        break;
                    case ALERT_DEFRIEND:
                        Utils.deFriend(jsonObject.getString("uid"), "1", new Callback() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                // A result that fails Utils.jsonObjectVerification stops here, so
                                // the callback only sees verified results.
                                if (!Utils.jsonObjectVerification(context, result)) {
                                    return;
                                }
                                alertViewUtilsCallBack.callBack(result);
                            }
                        });
                        break;
                    case ALERT_UNDEFRIEND:
                        Utils.deFriend(jsonObject.getString("uid"), "2", new Callback() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                if (!Utils.jsonObjectVerification(context, result)) {
                                    return;
                                }
                                alertViewUtilsCallBack.callBack(result);
                            }
                        });
                        break;
                    case ALERT_DELETE:
                        // type stays empty unless the record's type is circle, book or video,
                        // which all map to "article". The null check matters because a switch on a
                        // null String throws.
                        String type = "";
                        if (jsonObject.getString("type") != null) {
                            String s = jsonObject.getString("type");
                            switch (s) {
                                case "circle":
                                case "book":
                                case "video":
                                    type = "article";
                                    break;
                            }
                        }
                        RetrofitManager.getInstance()
                                .createReq(ApiBbs.class)
                                .delArticle(type, jsonObject.getString("tid"))
                                .enqueue(new Callback() {
                                    @Override
                                    public void onSuccess(JSONObject result) {
                                        // The delete result reaches the callback without the
                                        // verification step used for the deFriend calls.
                                        alertViewUtilsCallBack.callBack(result);
                                    }
                                });
                        break;
                }
            }
        });
        mAlertView.show();
    }

    /**
     * Receives the server JSON from a deFriend or delete request; the report action never calls
     * it.
     */
    public interface AlertViewUtilsCallBack {
        void callBack(JSONObject jsonObject);
    }
}
