/*
 * OkHttp interceptor that adds the app's shared parameters to every request and signs it. It
 * rebuilds the URL string with uid, tr, token, uxtime, p, os, i and, except for the image upload
 * endpoint, v, then appends an MD5 sign from sign(). For form posts outside that endpoint it also
 * copies the original fields into a new FormBody with the same shared values; JSON and other
 * bodies pass through untouched. Values are read from ConfigApplication on each request, so a
 * changed token applies from the next call.
 */
package com.orange.orangeutils.network;

import android.text.TextUtils;

import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        ConfigApplication application = ConfigApplication.getConfigApplication();
        Request oldRequest = chain.request();
        String uid = application.getSharedPreferences("uid");
        application.getM();
        String imei = application.getIMEI();
        String v = application.getV();

        // 使用程序uid
        String parms = oldRequest.url().toString() + "&uid=" + uid + "&tr=" + application.getTR() +
                "&token=" + application.getSharedPreferences("token") + "&uxtime=" + Utils.getTime() + "&p=" + application.getProjectId() + "&os=android" + "&i=" + imei;
        // 图片上传接口不带版本号
        if (!parms.startsWith("http://img.service.example/api.php?cl=common&act=upimg")) {
            parms = parms + "&v=" + v;
        }


        // sign() sees the whole URL built so far, but only uid, cl, act, uxtime and os feed the
        // hash; e.g. ...?cl=im&act=file_list&uid=7&...&uxtime=123&os=android signs
        // 'uid=7&cl=im&act=file_list&uxtime=123&os=android' plus the key.
        parms = parms + "&sign=" + sign(parms);

        Request.Builder building = oldRequest.newBuilder();
        building.url(parms);
        Request request = building.build();

        LogUtils.i("------url------->>" + parms);
        if ("POST".equals(oldRequest.method())) {
            String absURL = parms;
            if (!absURL.startsWith("http://img.service.example/api.php?cl=common&act=upimg")) {
                FormBody.Builder format = new FormBody.Builder();
                RequestBody formBody = oldRequest.body();
                // Only FormBody is rebuilt; the sign stays in the URL and is not copied into the
                // form.
                if (formBody instanceof FormBody) {
                    FormBody oldRequestBody = (FormBody) formBody;
                    for (int i1 = 0; i1 < oldRequestBody.size(); i1++) {
                        format.addEncoded(oldRequestBody.encodedName(i1), oldRequestBody.encodedValue(i1));
                    }
                    format.addEncoded("uid", uid)
                            .addEncoded("tr", application.getTR())
                            .addEncoded("token", application.getSharedPreferences("token"))
                            .addEncoded("uxtime", Utils.getTime())
                            .addEncoded("p", application.getProjectId())
                            .addEncoded("os", "android")
                            .addEncoded("i", imei)
                            .addEncoded("v", v);
                    request = building.url(absURL).post(format.build()).build();
                }
            }

            LogUtils.i("------requestProcess------->>{" + request.body() + "}");
            StringBuilder requestProcess = new StringBuilder();
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                for (int i1 = 0; i1 < formBody.size(); i1++) {
                    requestProcess.append(formBody.encodedName(i1) + "=" + formBody.encodedValue(i1) + ",");
                }
                if (requestProcess.length() > 0) {
                    // Drops the trailing comma, e.g. 'a=1,b=2,' becomes 'a=1,b=2'.
                    requestProcess.delete(requestProcess.length() - 1, requestProcess.length());
                }
                LogUtils.i("------RequestParams------->>{" + requestProcess.toString() + "}");
            }
        }
        return chain.proceed(request);
    }


    public String sign(String url) {
        String sign = "";
        if (!TextUtils.isEmpty(url)) {
            // Splitting on & and ? also turns the host part and the empty piece after 'php?&' into
            // keys; each piece keeps only the text between its first and second '=', and a later
            // repeated key overwrites an earlier one.
            String[] params = url.split("[&?]");
            if (params != null) {
                Map<String, String> map = new HashMap<>();
                for (int i = 0; i < params.length; i++) {
                    String[] keyValus = params[i].split("[=]");
                    if (keyValus != null && keyValus.length != 0) {
                        // 'a=' splits to a single element because split drops trailing empty
                        // strings, so it maps to an empty value.
                        if (keyValus.length == 1) {
                            map.put(keyValus[0], "");
                        } else {
                            map.put(keyValus[0], keyValus[1]);
                        }
                    }
                }
                // A key missing from the URL is concatenated as the text null; e.g. a request with
                // no cl signs 'cl=null'.
                String signStr = "uid=" + map.get("uid") + "&cl=" + map.get("cl") + "&act=" + map.get("act")
                        + "&uxtime=" + map.get("uxtime") + "&os=" + map.get("os");
                sign = StringUtils.getMD5(signStr + ConfigApplication.getConfigApplication().getSIGNKEY());
            }
        }
        return sign;
    }

}
