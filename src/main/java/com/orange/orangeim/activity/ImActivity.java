/*
 * Base activity for screens that use the NetEase IM SDK. onCreate caches the message observer
 * service and two DAOs from the application's DAO session. Helpers handle login, team lookup,
 * observer registration, building a team avatar and muting notifications. registerObservers(true)
 * must run after onCreate because it uses the cached service, and registerObservers(false) removes
 * the same observer objects. Incoming messages, friend changes and recent-contact changes are
 * passed on as EventBus posts; teamMap is static, so every instance shares one team cache.
 */
package com.orange.orangeim.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.TeamAVChatProfile;
import com.netease.nim.avchatkit.model.ChatMessage;
import com.netease.nim.avchatkit.model.ImFriendBean;
import com.netease.nim.avchatkit.receiver.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.orange.orangeim.ImApplication;
import com.orange.orangeim.bean.EventBusBean;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.gen.ChatHistoryDao;
import com.orange.orangeutils.gen.MyUserDao;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 网易云信 IM 基础页面
 */
public class ImActivity extends BaseActivity {
    //监听消息类
    public MsgServiceObserve service;
    /**
     * Set to this in onCreate. The online-status observer uses it to show toasts.
     */
    public ImActivity instance;
    /**
     * Shared by every instance because it is static. getTeam reads it by team id.
     */
    public static Map<String, Team> teamMap = new HashMap<>();//群组详细信息
    public MyUserDao myUserDao;
    public ChatHistoryDao chatHistoryDao;


    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (service == null) {
            // Must be set before registerObservers, which calls it without a null check.
            service = NIMClient.getService(MsgServiceObserve.class);
        }
        if (myUserDao == null) {
            myUserDao = ImApplication.getInstance().getDaoSession().getMyUserDao();
        }
        if (chatHistoryDao == null) {
            chatHistoryDao = ImApplication.getInstance().getDaoSession().getChatHistoryDao();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 根据群id获取群组信息
     *
     * @param teamId 群组id
     * @return team 群组信息
     */
    public Team getTeam(String teamId) {
        // A null or empty id returns null without scanning the map.
        if (TextUtils.isEmpty(teamId)) return null;
        Team team = null;
        // Linear scan that compares each key, passed through StringUtils.getStr, with teamId. The
        // first match wins, and no match leaves null.
        for (Map.Entry<String, Team> entry : teamMap.entrySet()) {
            if (StringUtils.getStr(entry.getKey()).equals(teamId)) {
                team = entry.getValue();
                break;
            }
        }
        return team;
    }

    /**
     * IM登录
     */
    public void loginIM() {
        // Credentials are read under the keys "imuid" and "imtoken". On success the account id is
        // read again and passed to AVChatKit.
        String imuid = getSharedPreferences("imuid");
        String imtoken = getSharedPreferences("imtoken");
        LogUtils.i("-----------imuid----------->>" + imuid);
        // Login is asynchronous, so this method returns before the outcome is known. Failure codes
        // and exceptions are only logged.
        NIMClient.getService(AuthService.class).login(new LoginInfo(imuid, imtoken)).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                LogUtils.i("---------------IM登录成功----------------");
                AVChatKit.setAccount(getSharedPreferences("imuid"));
            }

            @Override
            public void onFailed(int code) {
                LogUtils.i("-------------------IM登录失败--------------------" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.i("-----------登录报错----------->>>" + exception);

            }
        });
    }


    /**
     * -----------注册监听方法--------------
     */
    public void registerObservers(boolean register) {
        //注册自定义消息解析器
        if (register) {
            // The custom attachment parser is added only on register; a false call leaves it in
            // place.
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        }
        //注册消息监听
        service.observeReceiveMessage(incomingMessageObserver, register);
        //监听会话列表
        service.observeRecentContact(recentContactObserver, register);
        TeamAVChatProfile.sharedInstance().registerObserver(register);
        //监听登录
        if (onlineStatusObserver == null) onlineStatusObserver = code -> {
            // When the SDK will not log in again on its own, the user sees a login-failure toast.
            // Of the other statuses, only NET_BROKEN shows a toast.
            if (code.wontAutoLogin()) {
                instance.oxToast("IM帐号登录失败");
            } else {
                if (code == StatusCode.NET_BROKEN) {
                    instance.oxToast("当前网络不可用");
                } else if (code == StatusCode.UNLOGIN) {
                } else if (code == StatusCode.CONNECTING) {
                } else if (code == StatusCode.LOGINING) {
                } else {
                }
            }
        };
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
        //监听好友信息
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedNotifyObserver, register);
        //监听黑名单
        NIMClient.getService(FriendServiceObserve.class).observeBlackListChangedNotify(blackListChangedNotifyObserver, register);
    }

    //监听登录状态
    private Observer<StatusCode> onlineStatusObserver;
    //SDK更新好友关系主动推送
    private Observer<FriendChangedNotify> friendChangedNotifyObserver = new Observer<FriendChangedNotify>() {
        @Override
        public void onEvent(FriendChangedNotify friendChangedNotify) {
            //新增的好友信息
            if (friendChangedNotify.getAddedOrUpdatedFriends() != null) {
                //更新好友列表
                EventBus.getDefault().post(new ImFriendBean(friendChangedNotify.getAddedOrUpdatedFriends()));
            }
        }
    };
    //黑名单主动推送
    private Observer<BlackListChangedNotify> blackListChangedNotifyObserver = new Observer<BlackListChangedNotify>() {
        @Override
        public void onEvent(BlackListChangedNotify blackListChangedNotify) {
        }
    };
    //监听回话列表
    Observer<List<RecentContact>> recentContactObserver = messages -> {
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                RecentContact msg = messages.get(i);
                // Notification-type sessions are not decorated. Among them, only a leave-team
                // notice sent from the user's own account ("imuid") deletes that session.
                if (msg.getMsgType() == MsgTypeEnum.notification) {//会话列表无用的消息
                    if (msg.getAttachment() instanceof LeaveTeamAttachment) {//退群通知
                        String myAccount = getSharedPreferences("imuid");
                        String fromAccount = msg.getFromAccount();
                        if (fromAccount.equals(myAccount)) {//自己退群
                            //删除会话
                            NIMClient.getService(MsgService.class).deleteRecentContact(msg);

                        }

                    }
                } else {
                    //获取用户信息
                    NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(msg.getContactId());
                    // If user info is found, the avatar and name are stored in the session's
                    // extension under "thumb" and "nickname", and the session is saved with
                    // updateRecent.
                    if (nimUserInfo != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("thumb", nimUserInfo.getAvatar());
                        map.put("nickname", nimUserInfo.getName());
                        msg.setExtension(map);
                        NIMClient.getService(MsgService.class).updateRecent(msg);
                    }
                }
            }
        }
        LogUtils.i("-----------------会话列表有变化------------------");
        // "updateUserList" is posted after every batch, including a null one, so listeners refresh
        // whether or not anything was changed.
        EventBus.getDefault().post(new EventBusBean("updateUserList"));
    };
    //收到消息通知
    Observer<List<IMMessage>> incomingMessageObserver =
            messages -> {
                // A null or empty batch is dropped. Otherwise the whole list goes out as one
                // ChatMessage post.
                if (messages == null || messages.isEmpty()) {
                    return;
                }
                EventBus.getDefault().post(new ChatMessage(messages));
            };

    /**
     * ----------------------------工具类-------------------------------
     */

    /**
     * 用最多9个群成员头像生成群组头像
     *
     * @param teamId 群组id
     */
    public void getTeamThumb(String teamId) {
        NIMClient.getService(TeamService.class).queryMemberList(teamId).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> param) {
                if (param != null) {
                    // i counts only members whose user info is found, so members without info
                    // don't use up any of the nine slots.
                    int i = 0;
                    String url = "";
                    for (TeamMember member : param) {
                        NimUserInfo nimUserInfo2 = NIMClient.getService(UserService.class).getUserInfo(member.getAccount());
                        if (nimUserInfo2 != null) {
                            // Each avatar is followed by ";". Two members with avatars a and b
                            // give "a;b;". The loop stops at the tenth member that has info.
                            if (i < 9) {
                                Log.i("TAG", "--------群成员头像------->>" + nimUserInfo2.getAvatar());
                                url = url + nimUserInfo2.getAvatar() + ";";
                                i++;
                            } else break;
                        }
                    }
                    // The joined avatar list and teamId go to the server, which replies with an
                    // image url. When "res" is "1", that url becomes the team's ICON. Every
                    // failure along this chain is ignored.
                    api().getTeamThumb(url, teamId).enqueue(new Callback() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            if (result != null) {
                                if (result.getString("res").equals("1")) {
                                    NIMClient.getService(TeamService.class).updateTeam(teamId, TeamFieldEnum.ICON, result.getString("url")).setCallback(new RequestCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void param) {
                                        }

                                        @Override
                                        public void onFailed(int code) {
                                        }

                                        @Override
                                        public void onException(Throwable exception) {
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });

    }

    /**
     * 消息是否弹窗提醒
     *
     * @param flag true 是提醒；false 不提醒
     */
    public void enableMsgNotification(boolean flag) {
        // Per the doc comment, true keeps alerts by marking no session as the one being chatted
        // in. false passes "all", which marks every session as being chatted in, so new messages
        // raise no notification alert.
        if (flag) {
            NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        } else {
            NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        }

    }
}
