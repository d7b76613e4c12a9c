package com.dortator.orange.event;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortator.orange.DataX;
import com.dortator.orange.FineDetailActivity;
import com.dortator.orange.JsonCallback;
import com.dortator.orange.NewsDetailActivity;
import com.dortator.orange.DortaTor;
import com.dortator.orange.DortaTorActivity;
import com.dortator.orange.PerfectDataActivity;
import com.dortator.orange.PrivateMsgListActivity;
import com.dortator.orange.QADetailActivity;
import com.dortator.orange.R;
import com.dortator.orange.adapter.TabListView;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMsgsEvent {
    TabListView listview;
    DortaTor instance;
    public MyMsgsEvent(DortaTor mgr){
        this.instance = mgr;
    }

    public void initMsgsEvent() {
        // 系统消息
        final TextView sys = ((TextView)instance.findViewById(R.id.msg_sys));
        if(DataX.msgCounts != null && Integer.parseInt(DataX.msgCounts.sysinfo) > 0){///系统消息列表
            sys.setVisibility(View.VISIBLE);
        }
        instance.findViewById(R.id.sys_msg).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if(DataX.msgCounts != null){
                    updateMsgs(DataX.msgCounts.sysinfo);
                    DataX.msgCounts.sysinfo = "0";
                }
                sys.setVisibility(View.GONE);
                Intent intent =new Intent();
                intent.putExtra("title", "系统消息");
                intent.putExtra("layout", R.layout.my_msg_list);
                intent.putExtra("url", R.string.url_msg_sys);
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });

        // 提到我的 消息
        final TextView ati = ((TextView)instance.findViewById(R.id.msg_ati));
        if(DataX.msgCounts != null && Integer.parseInt(DataX.msgCounts.at) > 0){///提到我的消息
            ati.setVisibility(View.VISIBLE);
        }
        instance.findViewById(R.id.ati_msg).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if(DataX.msgCounts != null){
                    updateMsgs(DataX.msgCounts.at);
                    DataX.msgCounts.at = "0";
                }
                ati.setVisibility(View.GONE);
                Intent intent =new Intent();
                intent.putExtra("title", "提到我的消息");
                intent.putExtra("layout", R.layout.my_msg_list);
                intent.putExtra("url", R.string.url_msg_ati);
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });

        // 我的评论
        final TextView mi_comment = ((TextView)instance.findViewById(R.id.msg_comment));
        if(DataX.msgCounts != null && Integer.parseInt(DataX.msgCounts.mi_comment) > 0){///我的评论
            mi_comment.setVisibility(View.VISIBLE);
        }
        instance.findViewById(R.id.comment_msg).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if(DataX.msgCounts != null){
                    updateMsgs(DataX.msgCounts.mi_comment);
                    DataX.msgCounts.mi_comment = "0";
                }
                mi_comment.setVisibility(View.GONE);
                Intent intent =new Intent();
                intent.putExtra("title", "我的评论");
                intent.putExtra("layout", R.layout.my_msg_list);
                intent.putExtra("url", R.string.url_msg_comment);
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });

        // 我收到的打赏
        final TextView rewards = ((TextView)instance.findViewById(R.id.msg_tv_reward));
        try {
            if(DataX.msgCounts != null && Integer.parseInt(DataX.msgCounts.rewards) > 0){///我收到的打赏
                rewards.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){e.printStackTrace();}
        instance.findViewById(R.id.msg_ll_reward).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if(DataX.msgCounts != null){
                    updateMsgs(DataX.msgCounts.rewards);
                    DataX.msgCounts.rewards = "0";
                }
                rewards.setVisibility(View.GONE);
                Intent intent =new Intent();
                intent.putExtra("title", "我收到的打赏");
                intent.putExtra("layout", R.layout.my_msg_list);
                intent.putExtra("url", R.string.url_msg_reward);
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });

        // 动态回复
        final TextView reply = ((TextView)instance.findViewById(R.id.msg_reply));
        if(DataX.msgCounts != null && Integer.parseInt(DataX.msgCounts.reply) > 0){///动态回复
            reply.setVisibility(View.VISIBLE);
        }
        instance.findViewById(R.id.reply_msg).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if(DataX.msgCounts != null){
                    updateMsgs(DataX.msgCounts.reply);
                    DataX.msgCounts.reply = "0";
                }
                reply.setVisibility(View.GONE);
                Intent intent =new Intent();
                intent.putExtra("title", "动态回复");
                intent.putExtra("layout", R.layout.my_msg_list);
                intent.putExtra("url", R.string.url_msg_reply);
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });

        // 我的同感
        final TextView agreed = ((TextView)instance.findViewById(R.id.msg_praise));
        try {
            if(DataX.msgCounts != null && Integer.parseInt(DataX.msgCounts.agreed) > 0){///我的同感
                agreed.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){e.printStackTrace();}
        instance.findViewById(R.id.praise_msg).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if(DataX.msgCounts != null){
                    updateMsgs(DataX.msgCounts.agreed);
                    DataX.msgCounts.agreed = "0";
                }
                agreed.setVisibility(View.GONE);
                Intent intent =new Intent();
                intent.putExtra("title", "我的同感");
                intent.putExtra("layout", R.layout.my_msg_list);
                intent.putExtra("url", R.string.url_msg_agreed);
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });

        // 我的新粉丝
        final TextView fans = ((TextView)instance.findViewById(R.id.msg_fans));
        if(DataX.msgCounts != null && Integer.parseInt(DataX.msgCounts.fans) > 0){///我的新粉丝
            fans.setVisibility(View.VISIBLE);
        }
        instance.findViewById(R.id.fans_msg).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                if(DataX.msgCounts != null){
                    updateMsgs(DataX.msgCounts.fans);
                    DataX.msgCounts.fans = "0";
                }
                fans.setVisibility(View.GONE);
                Intent intent =new Intent();
                intent.putExtra("title", "我的新粉丝");
                intent.putExtra("layout", R.layout.my_msg_list);
                intent.putExtra("url", R.string.url_msg_fans);
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });

        // 私信消息
        final TextView letter = ((TextView)instance.findViewById(R.id.msg_private));
        try {
            if(DataX.msgCounts != null && Integer.parseInt(DataX.msgCounts.letter) > 0){
                letter.setVisibility(View.VISIBLE);
            }else{
                letter.setVisibility(View.GONE);
            }
        }catch (Exception e){ e.printStackTrace(); }
        ((LinearLayout) instance.findViewById(R.id.private_msg)).setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                if(DataX.isProfileComplete(instance)){
                    intent.setClass(instance, PrivateMsgListActivity.class);
                    instance.startActivityForResult(intent, 13);
                }else{
                    intent.setClass(instance, PerfectDataActivity.class);
                    instance.startActivity(intent);
                }
            }
        });
    }

    public void updateMsgs(final String msg){
        DataX.msgCounts.sum -= Integer.parseInt(msg);
        // The badges sit on the older main screen's member page; the main screen now shows none.
        if(DataX.msgCounts.sum <= 0 && DataX.loginHelper != null && DataX.loginHelper.findViewById(R.id.update) != null){
            ((RelativeLayout)DataX.loginHelper.findViewById(R.id.update)).setVisibility(View.GONE);
            ((TextView)DataX.loginHelper.findViewById(R.id.update_num)).setText("");
            TextView num = ((TextView) DataX.loginHelper.findViewById(R.id.msgnum));
            num.setVisibility(View.GONE);
            num.setText("");
        }
    }

    public void initSystemMsg(int url) {
        int listviewsType[] = {R.id.text1};///TextView id
        final int itemLayout[] = {R.layout.msg_sys_item};
        String[] strTitle = new String[]{instance.getString(url)};///radiobutton 文字
        ///item的id和json的映射对应关系
        JSONArray n_item_array = new JSONArray();
        JSONObject n_JObj = null;
        try {
            n_JObj = new JSONObject();
            n_JObj.put("title", R.id.msg_title);
            n_JObj.put("thumb", R.id.msg_img);
            n_JObj.put("content", R.id.msg_content);
            n_item_array.put(n_JObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject _Event = new JSONObject();
        try {
            _Event.put("main", new JsonCallback() {
                public void callBack(Object obj, JSONObject jobj) {
                    if (jobj != null) {
                    }else{
                        instance.errorLog("[TabEvent] onClick = null");
                    }
                }
            });
            _Event.put("long", new JsonCallback(){
                public void callBack(Object obj, final JSONObject item) {
                    if (item != null) {
                        popDel(item);
                    }else{
                        instance.errorLog("[TabEvent] onClick = null");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listview = new TabListView(instance, strTitle, listviewsType, itemLayout, n_item_array, null, _Event);
        listview.setType("initSystemMsg");
    }

    public void initNewFansMsg(int url) {
        int listviewsType[] = {R.id.text1};///TextView id
        final int itemLayout[] = {R.layout.msg_fans_item};
        String[] strTitle = new String[]{instance.getString(url)};///radiobutton 文字
        ///item的id和json的映射对应关系
        JSONArray n_item_array = new JSONArray();
        JSONObject n_JObj = null;
        try {
            n_JObj = new JSONObject();
            n_JObj.put("thumb", R.id.user_photo);
            n_JObj.put("nickname", R.id.user_nick);
            n_JObj.put("sex", R.id.user_sex);
            n_JObj.put("time", R.id.user_time);
            n_JObj.put("signature", R.id.user_text);
            n_JObj.put("status", R.id.user_focus);/*按钮的触发动作*/
            n_item_array.put(n_JObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject _Event = new JSONObject();
        try {
            _Event.put("main", new JsonCallback() {
                public void callBack(Object obj, JSONObject jobj) {
                    if (jobj != null) {
                        try {
                            Intent i = new Intent();
                            i.putExtra("uid", jobj.getString("uid"));
                            i.putExtra("layout", R.layout.my_main);
                            i.setClass(instance, DortaTorActivity.class);
                            instance.startActivity(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        instance.errorLog("[TabEvent] onClick = null");
                    }
                }
            });
            _Event.put(String.valueOf(R.id.user_focus), new JsonCallback() {
                public void callBack(Object obj, final JSONObject jobj) {
                    if (jobj != null) {
                        try {
                            final ImageView img = (ImageView) obj;
                            final String status = jobj.getString("status");
                            final String tag = String.valueOf(img.getTag());
                            if (img != null) {
                                Map<String, String> iparams = new HashMap<String, String>();
                                if (tag.equals("0") || tag.equals("2")) {
                                    iparams.put("type", "1");
                                } else {
                                    iparams.put("type", "2");
                                }
                                iparams.put("duid", jobj.getString("uid"));
                                instance.showLoading((RelativeLayout)listview.listViews.get(listview.currIndex), 0);
                                instance.postHttpDataAs(instance.getString(R.string.url_set_attention), iparams, DortaTorData.class, new JsonCallback() {
                                    @Override
                                    public void callBack(Object obj, JSONObject json) {
                                        instance.hideLoading((RelativeLayout)listview.listViews.get(listview.currIndex), 0);
                                        if (obj != null) {
                                            // 按点击前的图标标记切换关注状态
                                            switch (Integer.parseInt(tag)) {
                                                case 0:
                                                case 2:
                                                    img.setImageResource(R.drawable.fans_quxiaoguanzhu);
                                                    instance.showToast("关注成功");
                                                if (!status.equals(tag)) {
                                                    img.setTag(status);
                                                } else {
                                                    img.setTag("1");
                                                }
                                                break;
                                                case 1:
                                                case 3:
                                                    img.setImageResource(R.drawable.fans_jiaguanzhu);
                                                    instance.showToast("取消关注成功");
                                                    if (!status.equals(tag)) {
                                                        img.setTag(status);
                                                    } else {
                                                        img.setTag("0");
                                                    }
                                                    break;
                                            }
                                        } else {
                                            instance.showToast("操作失败");
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        instance.errorLog("[TabEvent] onClick = null");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int imageResource[] = {R.drawable.fans_jiaguanzhu,R.drawable.fans_quxiaoguanzhu,R.drawable.fans_jiaguanzhu,R.drawable.fans_xianghuguanzhu};
        listview = new TabListView(instance, strTitle, listviewsType, itemLayout, n_item_array, imageResource, _Event);
        listview.setType("initNewFansMsg");
    }

    public void initPraiseMsg(int url) {
        int listviewsType[] = {R.id.text1};///TextView id
        final int itemLayout[] = {R.layout.msg_praise_item};
        String[] strTitle = new String[]{instance.getString(url)};///radiobutton 文字
        ///item的id和json的映射对应关系
        JSONArray n_item_array = new JSONArray();
        JSONObject n_JObj = null;
        try {
            n_JObj = new JSONObject();
            n_JObj.put("thumb", R.id.comment_user_photo);
            n_JObj.put("nickname", R.id.comment_user_name);
            n_JObj.put("sex", R.id.comment_sex);
            n_JObj.put("date", R.id.comment_date);
            n_JObj.put("content", R.id.comment_content);
            n_JObj.put("title", R.id.msg_tv_title);
            n_item_array.put(n_JObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject _Event = new JSONObject();
        try {
            _Event.put("main", new JsonCallback() {
                public void callBack(Object obj, JSONObject jobj) {
                    if (jobj != null) {
                        try {
                            Intent i = new Intent();
                            if (jobj.getString("type").equals("qa")) {
                                i.putExtra("title", "问答详情");
                                i.putExtra("type", "qa");
                                i.putExtra("tid", jobj.getString("tid"));
                                i.setClass(instance, QADetailActivity.class);
                            } else {
                                i.putExtra("type", "circle");
                                i.putExtra("tid", jobj.getString("tid"));
                                i.putExtra("title", "动态详情");
                                i.setClass(instance, NewsDetailActivity.class);
                            }
                            instance.startActivity(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        instance.errorLog("[TabEvent] onClick = null");
                    }
                }
            });
            _Event.put("long", new JsonCallback(){
                public void callBack(Object obj, final JSONObject item) {
                    if (item != null) {
                        popDel(item);
                    }else{
                        instance.errorLog("[TabEvent] onClick = null");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listview = new TabListView(instance, strTitle, listviewsType, itemLayout, n_item_array, null, _Event);
        if(url == R.string.url_msg_agreed)
            listview.setType("initPraiseMsg");
        //我收到的打赏(type=initPraiseMsg_shang)
        else if(url == R.string.url_msg_reward)
            listview.setType("initPraiseMsg_shang");
    }

    public void initAtMeMsg(int url) {
        int listviewsType[] = {R.id.text1};///TextView id
        final int itemLayout[] = {R.layout.msg_ati_item};
        String[] strTitle = new String[]{instance.getString(url)};///radiobutton 文字
        ///item的id和json的映射对应关系
        JSONArray n_item_array = new JSONArray();
        JSONObject n_JObj = null;
        try {
            n_JObj = new JSONObject();
            n_JObj.put("thumb", R.id.portal_username_photo);
            n_JObj.put("nickname", R.id.portal_username);
            n_JObj.put("sex", R.id.portal_sex);
            n_JObj.put("local", R.id.portal_address);
            n_JObj.put("date", R.id.portal_time);
            n_JObj.put("content", R.id.portal_content);
            n_item_array.put(n_JObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject _Event = new JSONObject();
        try {
            _Event.put("main", new JsonCallback() {
                public void callBack(Object obj, JSONObject jobj) {
                    if (jobj != null) {
                        try {
                            Intent i = new Intent();
                            i.putExtra("type", "circle");
                            i.putExtra("tid", jobj.getString("tid"));
                            i.putExtra("title", "动态详情");
                            i.setClass(instance, NewsDetailActivity.class);
                            instance.startActivity(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        instance.errorLog("[TabEvent] onClick = null");
                    }
                }
            });
            _Event.put("long", new JsonCallback(){
                public void callBack(Object obj, final JSONObject item) {
                    if (item != null) {
                        popDel(item);
                    }else{
                        instance.errorLog("[TabEvent] onClick = null");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listview = new TabListView(instance, strTitle, listviewsType, itemLayout, n_item_array, null, _Event);
        listview.setType("initAtMeMsg");
    }

    //我的黑名单
    public void initBlackList(int url) {
        int listviewsType[] = {R.id.text1};///TextView id
        final int itemLayout[] = {R.layout.my_blacklist_item};
        String[] strTitle = new String[]{instance.getString(url)};///radiobutton 文字
        ///item的id和json的映射对应关系
        JSONArray n_item_array = new JSONArray();
        JSONObject n_JObj = null;
        try {
            n_JObj = new JSONObject();
            n_JObj.put("thumb", R.id.user_photo);
            n_JObj.put("nickname", R.id.user_nick);
            n_JObj.put("sex", R.id.user_sex);
            n_JObj.put("date", R.id.user_time);
            n_JObj.put("signature", R.id.user_text);
            n_JObj.put("status", R.id.user_focus);
            n_item_array.put(n_JObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject _Event = new JSONObject();
        try {
            _Event.put("main", new JsonCallback() {
                public void callBack(Object obj, JSONObject jobj) {
                    if (jobj != null) {
                        try {
                            Intent i = new Intent();
                            i.putExtra("uid", jobj.getString("uid"));
                            i.putExtra("layout", R.layout.my_main);
                            i.setClass(instance, DortaTorActivity.class);
                            instance.startActivity(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        instance.errorLog("[TabEvent] onClick = null");
                    }
                }
            });
            _Event.put(String.valueOf(R.id.user_focus), new JsonCallback() {
                public void callBack(Object obj, final JSONObject jobj) {
                    if (jobj != null) {
                        try {
                            final ImageView img = (ImageView) obj;
                            final String status = jobj.getString("status");
                            final String tag = String.valueOf(img.getTag());
                            if (img != null) {
                                Map<String, String> iparams = new HashMap<String, String>();
                                if (tag.equals("0") || tag.equals("2")) {
                                    iparams.put("type", "1");
                                } else {
                                    iparams.put("type", "2");
                                }
                                iparams.put("duid", jobj.getString("uid"));
                                instance.showLoading((RelativeLayout)listview.listViews.get(listview.currIndex), 0);
                                instance.postHttpDataAs(instance.getString(R.string.url_shield), iparams, DortaTorData.class, new JsonCallback() {
                                    @Override
                                    public void callBack(Object obj, JSONObject json) {
                                        instance.hideLoading((RelativeLayout)listview.listViews.get(listview.currIndex), 0);
                                        if (obj != null) {
                                            // 按点击前的图标标记切换拉黑状态
                                            switch (Integer.parseInt(tag)) {
                                                case 0:
                                                case 2:
                                                    img.setImageResource(R.drawable.reg_agreement_on_ico);
                                                    instance.showToast("已拉黑");
                                                    if (!status.equals(tag)) {
                                                        img.setTag(status);
                                                    } else {
                                                        img.setTag("1");
                                                    }
                                                    try {
                                                        DataX.blockedUsers.put(jobj.getString("uid"), "");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    break;
                                                case 1:
                                                case 3:
                                                    img.setImageResource(R.drawable.reg_agreement_ico);
                                                    instance.showToast("已恢复");
                                                    if (!status.equals(tag)) {
                                                        img.setTag(status);
                                                    } else {
                                                        img.setTag("0");
                                                    }
                                                    try {
                                                        DataX.blockedUsers.remove(jobj.getString("uid"));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    break;
                                            }
                                        } else {
                                            instance.showToast("操作失败");
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        instance.errorLog("[TabEvent] onClick = null");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int imageResource[] = {R.drawable.reg_agreement_ico,R.drawable.reg_agreement_on_ico,R.drawable.reg_agreement_ico,R.drawable.reg_agreement_on_ico};
        listview = new TabListView(instance, strTitle, listviewsType, itemLayout, n_item_array, imageResource, _Event);
    }

    public void initReplyMsg(int url) {
        int listviewsType[] = {R.id.text1};///TextView id
        final int itemLayout[] = {R.layout.msg_reply_item};
        String[] strTitle = new String[]{instance.getString(url)};///radiobutton 文字
        ///item的id和json的映射对应关系
        JSONArray n_item_array = new JSONArray();
        JSONObject n_JObj = null;
        try {
            n_JObj = new JSONObject();
            n_JObj.put("thumb", R.id.comment_user_photo);
            n_JObj.put("nickname", R.id.comment_user_name);
            n_JObj.put("sex", R.id.comment_sex);
            n_JObj.put("date", R.id.comment_date);
            n_JObj.put("content", R.id.comment_content);
            n_JObj.put("tcontent", R.id.comment_title);
            n_item_array.put(n_JObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject _Event = new JSONObject();
        try {
            _Event.put("main", new JsonCallback() {
                public void callBack(Object obj, JSONObject jobj) {
                    if (jobj != null) {
                        try {
                            Intent i = new Intent();
                            i.putExtra("type", "circle");
                            i.putExtra("tid", jobj.getString("tid"));
                            i.putExtra("title", "动态详情");
                            i.setClass(instance, NewsDetailActivity.class);
                            instance.startActivity(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        instance.errorLog("[TabEvent] onClick = null");
                    }
                }
            });
            _Event.put("long", new JsonCallback(){
                public void callBack(Object obj, final JSONObject item) {
                    if (item != null) {
                        popDel(item);
                    }else{
                        instance.errorLog("[TabEvent] onClick = null");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listview = new TabListView(instance, strTitle, listviewsType, itemLayout, n_item_array, null, _Event);
    }

    public void initCommentMsg(int url) {
        int listviewsType[] = {R.id.text1};///TextView id
        final int itemLayout[] = {R.layout.msg_comment_item};
        String[] strTitle = new String[]{instance.getString(url)};///radiobutton 文字
        ///item的id和json的映射对应关系
        JSONArray n_item_array = new JSONArray();
        JSONObject n_JObj = null;
        try {
            n_JObj = new JSONObject();
            n_JObj.put("thumb", R.id.comment_user_photo);
            n_JObj.put("nickname", R.id.comment_user_name);
            n_JObj.put("sex", R.id.comment_sex);
            n_JObj.put("date", R.id.comment_date);
            n_JObj.put("content", R.id.comment_content);
            n_JObj.put("tcontent", R.id.comment_title);
            n_item_array.put(n_JObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject _Event = new JSONObject();
        try {
            _Event.put("main", new JsonCallback() {
                public void callBack(Object obj, JSONObject jobj) {
                    if (jobj != null) {
                        try {
                            Intent i = new Intent();
                            if (jobj.getString("type").equals("qa")) {
                                i.putExtra("title", "问答详情");
                                i.putExtra("type", "qa");
                                i.putExtra("tid", jobj.getString("tid"));
                                i.setClass(instance, QADetailActivity.class);
                            } else if (jobj.getString("type").equals("circle")) {
                                i.putExtra("type", "circle");
                                i.putExtra("tid", jobj.getString("tid"));
                                i.putExtra("title", "动态详情");
                                i.setClass(instance, NewsDetailActivity.class);
                            } else if(jobj.getString("type").equals("book")) {
                                i.putExtra("type", "book");
                                i.putExtra("tid", jobj.getString("tid"));
                                i.setClass(instance, FineDetailActivity.class);
                            }
                            instance.startActivity(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        instance.errorLog("[TabEvent] onClick = null");
                    }
                }

            });
            _Event.put("long", new JsonCallback(){
                public void callBack(Object obj, final JSONObject item) {
                    if (item != null) {
                        popDel(item);
                    }else{
                        instance.errorLog("[TabEvent] onClick = null");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listview = new TabListView(instance, strTitle, listviewsType, itemLayout, n_item_array, null, _Event);
        listview.setType("initCommentMsg");
    }

    ///pop删除提示框
    public void popDel(final JSONObject item){
        final RelativeLayout pop_del = (RelativeLayout)instance.findViewById(R.id.pop_del);
        if(pop_del != null){
            pop_del.findViewById(R.id.bt_ok).setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    removeItemClick(item);
                    pop_del.setVisibility(View.GONE);
                }
            });///确定按钮的监听事件

            pop_del.findViewById(R.id.bt_no).setOnClickListener(new OnClickListener(){//添加一个点击监听器
                @Override
                public void onClick(View v) {
                    pop_del.setVisibility(View.GONE);
                }
            });///取消按钮的监听事件

            pop_del.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {}
            });//点击这个区域时的监听事件

            pop_del.setVisibility(View.VISIBLE);
        }
    }

    public void removeItemClick(final JSONObject item){
        try {
            instance.showLoading(null, R.id.my_msg);
            String type = "message";
            String id = item.getString("message_id");
            String url = instance.getString(R.string.url_del);
            instance.getHttpDataAs(url + "&type=" + type + "&id=" + id, DortaTorData.class, new JsonCallback() {
                public void callBack(Object obj, JSONObject json) {
                    instance.hideLoading(null, R.id.my_msg);
                    instance.debugLog("[removeItemClick] obj = " + obj);
                    if(obj != null){
                        JSONArray array = new JSONArray();
                        JSONArray orig = listview.listItem.get(0);
                        for(int i = 0; i < orig.length(); i++){
                            try {
                                if(!item.get("message_id").equals(orig.getJSONObject(i).getString("message_id")))
                                    array.put(orig.getJSONObject(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        listview.listItem.set(0 , array);
                        listview.InitAdapter(0);
                        listview.mSimpleAdapter.get(0).notifyDataSetChanged();
                        instance.showToast("删除成功");
                    }else{
                        instance.showToast("删除失败");
                    }
                }
            });/*异步操作获取http*/

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
