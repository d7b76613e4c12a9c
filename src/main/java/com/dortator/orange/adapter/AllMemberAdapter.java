/*
 * Binds Friend rows into a member list whose look depends on the type set through setType, and
 * posts follow and peep requests when a row's buttons are tapped. convert picks one of three
 * layouts: follow mode shows the profile with a follow icon, peep mode hides the profile until it
 * is unlocked, and reward mode shows a count with a label chosen by type. The listeners and
 * showPeepDialog work through the shared DortaTor instance, so setInstance must be called before
 * any tap, and setTid before a peep is confirmed. On a successful response a listener edits the
 * Friend in place and calls notifyDataSetChanged, so convert redraws the row from the changed
 * field.
 */
package com.dortator.orange.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortator.orange.DataX;
import com.dortator.orange.PlainJsonCallback;
import com.dortator.orange.DortaTor;
import com.dortator.orange.DortaTorActivity;
import com.dortator.orange.R;
import com.dortator.orange.data.Friend;
import com.dortator.orange.util.PortalView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllMemberAdapter extends BaseQuickAdapter<Friend, BaseViewHolder>{

	/**
	 * Host screen that supplies strings, loading indicators, HTTP posts, dialogs and activity
	 * starts; it stays null until setInstance is called, and every click path dereferences it.
	 */
	DortaTor instance;
	// 显示模式: 0/1 关注, 2 打探, 3 积分, 4 桔豆
	int type;
	/**
	 * Sent as the tid parameter by postPeep; it is only set through setTid.
	 */
	String tid;


    public AllMemberAdapter(int layoutResId, List<Friend> list) {
        super(layoutResId, list);
    }

    /**
     * Runs for every bound row, recycled views included, so each branch sets the widgets it uses
     * itself. The VIP badge is shown only when getVip is exactly "1"; null, empty or any other
     * value turns it off.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final Friend item) {
         ImageView addFriend = helper.getView(R.id.add_friend);
        final ImageView peep = helper.getView(R.id.peep);
        // In follow mode, tapping the nickname or signature opens the member page and tapping the
        // follow icon toggles the follow state.
        if (type == 0 || type == 1) {
            helper.setText(R.id.user_nick, item.getNickname())
                    .setText(R.id.user_sign, TextUtils.isEmpty(item.getSignature()) ? "这家伙很懒，什么都没有留下~" : item.getSignature())
                    .setOnClickListener(R.id.add_friend, new AddFriendOnClickListener(item))
            .setOnClickListener(R.id.user_nick, new AddMymainOnclickListener(item)).setOnClickListener(R.id.user_sign, new AddMymainOnclickListener(item));

            PortalView portalView = helper.getView(R.id.thumb);
            portalView.setImageURI(item.getThumb(), item.getUid());
            String vip = item.getVip();
            if (!TextUtils.isEmpty(vip) && vip.equals("1")) {
                portalView.setVip(true);
            } else {
                portalView.setVip(false);
            }

            ImageView user_sex = helper.getView(R.id.user_sex);
            // The sex icon is chosen by the exact strings "男" and "女"; for any other value the
            // icon is left as it was.
            if (item.getSex().equals("男")) {
                user_sex.setImageResource(R.drawable.a_sex_man);
            } else if (item.getSex().equals("女")) {
                user_sex.setImageResource(R.drawable.a_sex_woman);
            }
            //根据是否关注设置图标
            if (item.getIs_attention().equals("0")) {
                addFriend.setImageResource(R.drawable.a_watch_0);
            } else if (item.getIs_attention().equals("1")) {
                addFriend.setImageResource(R.drawable.a_watch_1);
            } else if (item.getIs_attention().equals("2")) {
                addFriend.setImageResource(R.drawable.a_watch_2);
            }
        } else if (type == 2) {
            // Peep mode swaps the follow icon for the peep icon.
            addFriend.setVisibility(View.GONE);
            peep.setVisibility(View.VISIBLE);
            // see "1" means the profile is unlocked. The peep click is cleared because a recycled
            // view may still carry the listener from a locked row.
            if (item.getSee().equals("1")) {
                peep.setOnClickListener(null);
                //头像
                helper.setText(R.id.user_nick, item.getNickname())
                        .setText(R.id.user_sign, TextUtils.isEmpty(item.getSignature()) ? "这家伙很懒，什么都没有留下~" : item.getSignature())
                        .setOnClickListener(R.id.add_friend, new AddFriendOnClickListener(item));
                PortalView thumb = helper.getView(R.id.thumb);
                thumb.setImageURI(item.getThumb(), item.getUid());
                String vip = item.getVip();
                if (!TextUtils.isEmpty(vip) && vip.equals("1")) {
                    thumb.setVip(true);
                } else {
                    thumb.setVip(false);
                }
                //用户性别
                ImageView user_sex = helper.getView(R.id.user_sex);
                if (item.getSex().equals("男")) {
                    user_sex.setImageResource(R.drawable.a_sex_man);
                } else if (item.getSex().equals("女")) {
                    user_sex.setImageResource(R.drawable.a_sex_woman);
                }
                peep.setImageResource(R.drawable.a_not_see);
            } else if (item.getSee().equals("0")) {
                // Locked row: nickname, signature, VIP badge and sex icon are blanked so that a
                // recycled view does not keep another member's data, and only the peep icon reacts
                // to taps.
                helper.setText(R.id.user_nick, "")
                        .setText(R.id.user_sign, "");
                //头像
                PortalView thumb = helper.getView(R.id.thumb);
                thumb.setImageURI("res://com.dortator.orange/2130838261", "");
                thumb.setVip(false);
                ImageView user_sex = helper.getView(R.id.user_sex);
                user_sex.setImageDrawable(null);
                peep.setImageResource(R.drawable.a_notagreed_look);
                peep.setOnClickListener(new PeepOnClickListener(item));
            }
        } else if (type == 3 || type == 4) {
            // Types 3 and 4 differ only in icon and label. The count is shown twice, once plain
            // and once with a plus sign, so num "5" gives "5" and "+5".
            ImageView give_type = helper.getView(R.id.give_type);
            if (type == 3) {
                give_type.setImageResource(R.drawable.a_jifen_on);
                helper.setText(R.id.reward_type, "积分");
            } else if (type == 4) {
                give_type.setImageResource(R.drawable.a_judou_on);
                helper.setText(R.id.reward_type, "桔豆");
            }

            helper.setText(R.id.user_nick, item.getNickname())
                    .setText(R.id.integral_num, item.getNum())
                    .setText(R.id.integral_num_right, "+" + item.getNum());

            //头像
            PortalView thumb = helper.getView(R.id.thumb);
            thumb.setImageURI(item.getThumb(), item.getUid());
            String vip = item.getVip();
            if (!TextUtils.isEmpty(vip) && vip.equals("1")) {
                thumb.setVip(true);
            } else {
                thumb.setVip(false);
            }
            //用户性别
            ImageView user_sex = helper.getView(R.id.user_sex);
            if (item.getSex().equals("男")) {
                user_sex.setImageResource(R.drawable.a_sex_man);
            } else if (item.getSex().equals("女")) {
                user_sex.setImageResource(R.drawable.a_sex_woman);
            }
        }
    }

    /**
     * Follow toggle for one row. It keeps the same Friend object that convert received, so the
     * update in the callback changes the adapter's own list entry.
     */
    public class AddFriendOnClickListener implements View.OnClickListener {

        Friend friend;

        public AddFriendOnClickListener(Friend friend) {
            this.friend = friend;
        }

        @Override
        public void onClick(View v) {
            Map<String, String> map = new HashMap<String, String>();
            // is_attention "0" sends type "1"; any other value, for example "2", sends type "2".
            if (friend.getIs_attention().equals("0")) {
                map.put("type", "1");
            } else {
                map.put("type", "2");
            }
            map.put("duid", friend.getUid());
            String url = instance.getString(R.string.url_set_attention);

            // The loading indicator tied to R.id.all_member is hidden first thing in the callback,
            // whatever the response.
            instance.showLoading(null, R.id.all_member);
            instance.postHttpData(url, map, new PlainJsonCallback() {
                @Override
                public void callBack(JSONObject jobj) {
                    instance.hideLoading((RelativeLayout) null, R.id.all_member);

                    //二次验证
                    if (jobj != null && jobj.containsKey("error") && jobj.getString("error").equals("404")) {
                        if (jobj.containsKey("result") && jobj.getString("result").equals("403")) {
                            instance.showVerifyDialog("二次验证", 403);
                        }
                        instance.startVerification("attention");
                    } else if (jobj != null && jobj.getString("res").equals("1")) {
                        friend.setIs_attention(jobj.getString("gstatus"));
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Opens the member's page in DortaTorActivity with the my_main layout and the member's uid.
     */
    public class AddMymainOnclickListener implements View.OnClickListener {

        Friend friend;

        public AddMymainOnclickListener(Friend friend) {
            this.friend = friend;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(instance, DortaTorActivity.class);
            intent.putExtra("layout", R.layout.my_main);
            intent.putExtra("uid",friend.getUid());
            instance.startActivity(intent);
        }
    }

    /**
     * Attached only to locked rows in peep mode; it asks for confirmation before any request is
     * sent.
     */
    public class PeepOnClickListener implements View.OnClickListener {

        Friend friend;

        public PeepOnClickListener(Friend friend) {
            this.friend = friend;
        }

        @Override
        public void onClick(View v) {
            showPeepDialog(friend);
        }
    }

    /**
     * Builds a confirm dialog from dialog_peep. Cancel only closes it, while OK starts postPeep
     * and closes the dialog at once; the request continues and updates the list in its callback.
     * The content size comes from passing 321 and 224 through DataX.dip2px as width and height.
     */
    public void showPeepDialog(final Friend friend) {
        final Dialog dialog = new Dialog(instance,
                R.style.Dialog);
        View content = instance.getLayoutInflater().inflate(R.layout.dialog_peep, null);
        content.findViewById(R.id.peep_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.findViewById(R.id.peep_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postPeep(friend);

                dialog.dismiss();
            }
        });

        dialog.setContentView(content, new RelativeLayout.LayoutParams(
                DataX.dip2px((Context) instance, 321.0F), DataX.dip2px((Context) instance, 224.0F)));
        dialog.show();
    }

    public void setInstance(DortaTor instance) {
        this.instance = instance;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    /**
     * Asks the server to unlock a member's profile, sending their uid as see_uid together with the
     * current tid. The verification branch matches the follow request but uses a different
     * verification key. Any res other than "0" marks the Friend as seen, so convert switches the
     * row to the unlocked view; res "0" changes nothing.
     */
    public void postPeep(final Friend friend) {
        Map<String, String> params = new HashMap<>();
        params.put("see_uid", friend.getUid());
        params.put("tid", tid);

        instance.showLoading(null, R.id.all_member);
        instance.postHttpData(instance.getString(R.string.url_peep), params, new PlainJsonCallback() {
            @Override
            public void callBack(JSONObject jobj) {
                instance.hideLoading((RelativeLayout) null, R.id.all_member);


                if (jobj != null) {
                    //二次验证
                    if (jobj.containsKey("error") && jobj.getString("error").equals("404")) {
                        if (jobj.containsKey("result") && jobj.getString("result").equals("403")) {
                            instance.showVerifyDialog("二次验证", 403);
                        }
                        instance.startVerification("publishtopicactivity");
                    } else {
                        String res = jobj.getString("res");
                        if (!res.equals("0")) {
                            friend.setSee("1");
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

}
