package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.utils.ILog;

/**
 * Stand-in for the WeChat OpenSDK's WXAPIFactory (the SDK is served, but WeChat, its app and its
 * servers, can't be had here). The IWXAPI it makes reaches no WeChat: a payment request is answered
 * as WeChat answers one it could not complete (ERR_COMM, not paid), delivered as WeChat delivers
 * results, to the app package's wxapi.WXPayEntryActivity, whose handleIntent reads it.
 */
public class WXAPIFactory {
    private static final String ANSWER = "wxapi_stand_in_pay_answer";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandIn(context);
    }

    private static final class StandIn implements IWXAPI {
        private final Context context;

        StandIn(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean registerApp(String appId, long flags) {
            return true;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.getBooleanExtra(ANSWER, false)) {
                return false;
            }
            handler.onResp(new PayResp(intent.getExtras()));
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm") != null;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean openWXApp() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_COMM;
            resp.errStr = "无法连接微信";
            resp.prepayId = ((PayReq) req).prepayId;
            resp.extData = ((PayReq) req).extData;
            Bundle answer = new Bundle();
            resp.toBundle(answer);
            String pkg = context.getPackageName();
            context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                    .putExtras(answer).putExtra(ANSWER, true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            return true;
        }

        @Override
        public boolean sendResp(BaseResp resp) {
            return false;
        }

        @Override
        public void detach() {
        }

        @Override
        public void setLogImpl(ILog log) {
        }
    }
}
