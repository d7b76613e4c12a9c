/*
 * Builds the recent-conversation list from instant-messaging RecentContact records. For each row,
 * getView fills in the online state, the preview text from getContent, an unread badge and the
 * formatted time, then a title and avatar chosen by session type. One-to-one chats prefer the
 * friend alias, then the nickname stored in the contact's extension or the cached user profile.
 * Team rows use the team record, which is also written into ImActivity's static teamMap. When no
 * profile is cached, a fetch is started and the whole list redraws once it succeeds.
 */
package com.dortator.librarymsg.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONException;
import com.bumptech.glide.Glide;
import com.netease.nim.avchatkit.onlinestate.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orange.orangeim.activity.ImActivity;
import com.orange.orangeim.utils.TeamMemberAitHelper;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.librarymsg.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageEventAdapter extends BaseAdapter{
    /**
     * The list reference is stored as given. A null list makes the adapter report zero rows
     * instead of failing.
     */
    private List<RecentContact> list;
    private ImActivity instance;

    public MessageEventAdapter(ImActivity context, List<RecentContact> list) {
        this.instance = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        try {
            return list == null ? null : list.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(instance).inflate(R.layout.message_list_item, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null list or a null record returns the recycled view untouched, so it keeps its
        // previous content.
        if (this.list == null) return convertView;
        RecentContact recent = list.get(position);
        if (recent == null) return convertView;
        holder.tvOnlineState.setText(getOnlineStateContent(recent));
        holder.msg.setText(getContent(recent));


        int unread = recent.getUnreadCount();

        if (unread > 0) {
            holder.msgNum.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 150 unread shows as "99+", and 7 shows as "7".
            holder.msgNum.setText(unread > 99 ? "99+" : StringUtils.getStr(unread));
        } else {
            holder.msgNum.setVisibility(View.GONE);
        }
        long date = recent.getTime();

        // If formatting throws ParseException, the date text is left as it was, which for a
        // recycled row is the earlier item's time.
        String isFirst = "";
        try {
            isFirst = Utils.longToString(date, "yyyy-MM-dd HH:mm");
            holder.date.setText(isFirst);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        String nickname = null;
        String imgUrl = null;

        // Session types other than one-to-one and team leave the title and avatar from the
        // previous binding.
        if (recent.getSessionType() == SessionTypeEnum.P2P) {
            Map<String, Object> extension = recent.getExtension();
            // When the contact carries an extension map, its nickname and thumb entries are used
            // and the profile cache is not consulted.
            if (extension != null) {
                if (NIMClient.getService(FriendService.class).isMyFriend(recent.getContactId())) {
                    // A friend's alias wins, and an empty alias falls back to the nickname. For
                    // example, alias "" with nickname "Amy" shows "Amy".
                    nickname = NIMClient.getService(FriendService.class).getFriendByAccount(recent.getContactId()).getAlias();
                    if (TextUtils.isEmpty(nickname)) {
                        nickname = (String) extension.get("nickname");
                    }
                } else {
                    nickname = (String) extension.get("nickname");
                }
                imgUrl = (String) extension.get("thumb");
                holder.nickname.setText(nickname);
                GlideUtils.loadCircleImage(instance, imgUrl, holder.thumb);
            } else {
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(recent.getContactId());
                if (userInfo != null) {
                    if (NIMClient.getService(FriendService.class).isMyFriend(recent.getContactId())) {
                         nickname = NIMClient.getService(FriendService.class).getFriendByAccount(recent.getContactId()).getAlias();
                        if (TextUtils.isEmpty(nickname)) {
                            nickname = userInfo.getName();
                        }
                    } else {
                        nickname = userInfo.getName();
                    }
                    imgUrl = userInfo.getAvatar();
                    holder.nickname.setText(nickname);
                    GlideUtils.loadCircleImage(instance, imgUrl, holder.thumb);
                } else {
                    // The row is drawn with a null title and image for now. onSuccess redraws
                    // every row, and failures leave the row as it is.
                    List<String> accounts = new ArrayList<>();
                    accounts.add(recent.getContactId());

                    // user info not cached yet: fetch it and refresh the list
                    NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                            .setCallback(new RequestCallback<List<NimUserInfo>>() {
                                @Override
                                public void onSuccess(List<NimUserInfo> param) {
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFailed(int code) {
                                }

                                @Override
                                public void onException(Throwable exception) {

                                }
                            });
                    holder.nickname.setText(nickname);
                    GlideUtils.loadCircleImage(instance, imgUrl, holder.thumb);
                }
            }
        } else if (recent.getSessionType() == SessionTypeEnum.Team) {
            // The team is read synchronously, and the result is put into ImActivity's static
            // teamMap keyed by contact id.
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(recent.getContactId());
            if (team != null) {
                ImActivity.teamMap.put(recent.getContactId(), team);
                holder.nickname.setText(team.getName());
                if (TextUtils.isEmpty(team.getIcon())) {
                    Glide.with(instance).load(R.mipmap.chat).into(holder.thumb);
                } else {
                    GlideUtils.loadCircleImage(instance, team.getIcon(), holder.thumb);
                }
            } else {
                // Without a team record, a fixed group title and the default chat icon are shown.
                holder.nickname.setText("讨论组");
                Glide.with(instance).load(R.mipmap.chat).into(holder.thumb);
            }
        }

        return convertView;
    }

    /**
     * In team chats, a message from an account other than the current one is prefixed with the
     * sender's name, unless its text contains the notification marker. A pending mention then
     * rewrites the text.
     */
    protected SpannableString getContent(RecentContact message) {
        String digest = message.getContent();

        // The current account id is read from shared preferences under "imuid". Messages sent from
        // that account are never prefixed.
        if(!StringUtils.getStr(message.getFromAccount()).equals(ConfigApplication.getConfigApplication().getSharedPreferences("imuid"))) {
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount());
            if (userInfo != null && !StringUtils.getStr(digest).contains("通知消息") && message.getSessionType() == SessionTypeEnum.Team) {
                digest = userInfo.getName() + ": " + digest;
            }
        }

        // Once the mention has been read (unread count 0), the mention flag is cleared on the
        // contact, so later draws show plain text.
        if (TeamMemberAitHelper.hasAitExtension(message)) {
            if (message.getUnreadCount() != 0) {
                digest = TeamMemberAitHelper.getAitAlertString(digest);
                SpannableString spannable = new SpannableString(digest);
                // The red span always covers the first six characters of the rewritten text.
                spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannable;
            } else {
                TeamMemberAitHelper.clearRecentContactAited(message);
            }
        }

        return new SpannableString(digest);
    }

    /**
     * Only one-to-one chats get an online state; team and other rows get an empty string.
     */
    protected String getOnlineStateContent(RecentContact recent) {
        if (recent.getSessionType() == SessionTypeEnum.P2P) {
            return NimUIKitImpl.getOnlineStateContentProvider().getSimpleDisplay(recent.getContactId());
        } else {
            return "";
        }
    }

    static class ViewHolder {
        @BindView(R.id.thumb)
        ImageView thumb;
        @BindView(R.id.msgNum)
        TextView msgNum;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.tv_online_state)
        TextView tvOnlineState;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.msg)
        TextView msg;
    }
}
