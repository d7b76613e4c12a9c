/*
 * Builds two selectable lists, followed users and new topics, by giving TabListView a request URL,
 * a map from JSON fields to view ids, icon states and a "main" row callback. Each tap toggles an
 * entry in the shared resultData Intent, keyed by uid or topic id. The ox_opts button returns that
 * Intent to the caller and finishes the activity, using code 600 for users or 700 for topics.
 */
package com.dortator.orange.event;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dortator.orange.JsonCallback;
import com.dortator.orange.DortaTor;
import com.dortator.orange.R;
import com.dortator.orange.adapter.TabListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTagListEvent {
    DortaTor instance;

    /**
     * Holds the current selections as extras (id -> display name). It is created once per
     * instance, so calling both init methods on one instance would merge users and topics into the
     * same Intent.
     */
    Intent resultData;

    public MyTagListEvent(DortaTor mainInstance) {
        this.instance = mainInstance;
        this.resultData = new Intent();
    }

    /**
     * 获取关注用户列表
     */
    public void initFriendList() {

        // 标签
        int[] tabIds = new int[]{R.id.text1};
        // One tab: tabIds, tabClass and url each hold a single element.
        int[] tabClass = new int[]{R.layout.ox_list_item};
		/* 请求地址 */
        String[] url = new String[]{instance.getString(R.string.url_get_myfans) + "&type=focus"}; // 粉丝列表的 Url 地址
		/* 图文对象输出 */
        JSONArray obItem = new JSONArray();

        try {
            // Maps each response field to the view id it fills; both nickname and sex target
            // user_nick.
            JSONObject dd = new JSONObject();
            dd.put("status", R.id.ox_list_pic);
            dd.put("thumb", R.id.ox_list_ico);
            dd.put("nickname", R.id.user_nick);
            dd.put("sex", R.id.user_nick);
            obItem.put(dd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

		/* 按钮状态输出 */
        int[] obState = new int[]{R.drawable.reg_agreement_on_ico, // 未点击
                R.drawable.reg_agreement_ico, // 点击
                R.drawable.reg_agreement_on_ico,
                R.drawable.reg_agreement_ico};

		/* 点击调用 */
        JSONObject obFunc = new JSONObject();
        try {
            // The casts and lookups below require view to be the tapped row View and param to be
            // that row's JSON.
            obFunc.put("main", new JsonCallback() {
                @Override
                public void callBack(Object view, JSONObject param) {
                    if (param != null) {
                        try {
                            ImageView imageClick = (ImageView) ((View) view).findViewById(R.id.ox_list_pic);

                            // Toggle: a uid not yet in resultData is selected
                            // (reg_agreement_on_ico, extra uid -> nickname, status "0"). A uid
                            // already present is deselected (reg_agreement_ico, extra removed,
                            // status "1"). For example, tapping the row for uid "42" twice leaves
                            // resultData without "42".
                            if (!resultData.hasExtra(param.getString("uid"))) {

                                imageClick.setImageResource(R.drawable.reg_agreement_on_ico);
                                resultData.putExtra(param.getString("uid"), param.getString("nickname"));
                                param.remove("status");
                                param.put("status", "0");

                            } else {

                                imageClick.setImageResource(R.drawable.reg_agreement_ico);
                                resultData.removeExtra(param.getString("uid"));
                                param.remove("status");
                                param.put("status", "1");
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    } else {

                        instance.debugToast("[TabEvent] onClick = null");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Constructed only for its side effects; the reference is not kept.
        new TabListView(instance, url, tabIds, tabClass, obItem, obState, obFunc);

        // Confirm button: returns every selection made so far with result code 600, then closes
        // the screen. Leaving by any other route sets no result here.
        instance.findViewById(R.id.ox_opts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                instance.setResult(600, resultData);
                instance.finish();
            }
        });
    }

    /**
     * 获取话题列表
     */
    public void initTopicList() {

        // 标签
        int[] tabIds = new int[]{R.id.text1};
        // Same flow as initFriendList, except that rows are keyed by "id" with "title" as the
        // stored value, only two icon states are given, and the result code is 700.
        int[] tabClass = new int[]{R.layout.ox_list_item};
		/* 请求地址 */
        String[] url = new String[]{ instance.getString(R.string.url_list_topic) + "&type=new" };
		/* 图文对象输出 */
        JSONArray obItem = new JSONArray();

        try {
            JSONObject dd = new JSONObject();
            dd.put("status", R.id.ox_list_pic);
            dd.put("topic_thumb", R.id.ox_list_ico);
            dd.put("title", R.id.user_nick);
            obItem.put(dd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

		/* 按钮状态输出 */
        int[] obState = new int[]{R.drawable.reg_agreement_on_ico, // 未点击
                R.drawable.reg_agreement_ico}; // 点击

		/* 点击调用 */
        JSONObject obFunc = new JSONObject();
        try {
            obFunc.put("main", new JsonCallback() {
                @Override
                public void callBack(Object view, JSONObject param) {
                    if (param != null) {
                        try {
                            ImageView imageClick = (ImageView) ((View) view).findViewById(R.id.ox_list_pic);

                            // Same toggle as above, keyed by topic id with the title as the value.
                            if (!resultData.hasExtra(param.getString("id"))) {

                                imageClick.setImageResource(R.drawable.reg_agreement_on_ico);
                                resultData.putExtra(param.getString("id"), param.getString("title"));
                                param.remove("status");
                                param.put("status", "0");

                            } else {

                                imageClick.setImageResource(R.drawable.reg_agreement_ico);
                                resultData.removeExtra(param.getString("id"));
                                param.remove("status");
                                param.put("status", "1");
                            }

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                    } else {

                        instance.debugToast("[TabEvent] onClick = null");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new TabListView(instance, url, tabIds, tabClass, obItem, obState, obFunc);

        instance.findViewById(R.id.ox_opts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both lists return plain id -> name extras, so code 700 here versus 600 in
                // initFriendList is the only thing that tells the two result kinds apart.
                instance.setResult(700, resultData);
                instance.finish();
            }
        });
    }
}
