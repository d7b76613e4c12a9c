/*
 * Posts a request body to a fixed endpoint on its own thread and reports the outcome to the
 * caller's Handler. A "result" of "0" sends message 10000000 whose obj is a two-item list of new
 * version and link. Any other result, and any exception from the request or the JSON parsing,
 * sends an empty 10000001. The caller must start the thread, and replies arrive on the Handler's
 * looper.
 */
package com.dorronex.polylionrosas.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class UpdateDeviceThread extends Thread{

    private Context mContext;
    private Handler mHandler;
    private static final String url = "https://203.0.113.10/polylion/polylion_api.php";
    private RequestBody mRequestBody;

    public UpdateDeviceThread(Context context, Handler handler,RequestBody body) {
        mContext=context;
        mHandler=handler;
        mRequestBody=body;
    }

    @Override
    public void run() {
        try {

            String result = HttpRequest.post(url, mRequestBody);
            // A missing key or a body that isn't JSON throws here; the catch below reports it as a
            // failure.
            JSONObject obj = new JSONObject(result);
            String code = obj.getString("result");

            if(code.equals("0")){
                JSONObject data_obj=obj.getJSONObject("data");
                String new_version=data_obj.getString("new_version");
                String link=data_obj.getString("link");

                // Receivers depend on this order: index 0 holds the version and index 1 the link.
                ArrayList<String > list=new ArrayList<>();

                list.add(new_version);
                list.add(link);

                // obtainMessage takes a pooled Message that already targets mHandler.
                Message message = mHandler.obtainMessage();
                message.obj=list;
                message.what=10000000;    //网络请求成功
                mHandler.sendMessage(message);
            }else{
                mHandler.sendEmptyMessage(10000001);  //请求失败
            }

        } catch (Exception e) {
            mHandler.sendEmptyMessage(10000001);  //请求失败
            e.printStackTrace();
        }


    }
}
