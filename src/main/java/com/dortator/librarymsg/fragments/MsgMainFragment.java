/*
 * Shows the IM recent-conversation list and keeps it current. Recent contacts are queried from the
 * NIM message service into a shared list that backs MessageEventAdapter, and the query runs again
 * when the local cache opens, when an EventBus update or friend-change event arrives, or after a
 * conversation is swiped away. Each pass records the newest session time per contact in the
 * application's server map. From the second pass on, it also queues sessions whose last message
 * came from the current IM account, and statisServerLog posts them as JSON for identify_type "3".
 * Observers registered in onCreate and released in onDestroy show a bar when other clients are
 * logged in, and redraw rows when online state changes.
 */
package com.dortator.librarymsg.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.netease.nim.avchatkit.model.ImFriendBean;
import com.netease.nim.avchatkit.onlinestate.NimUIKit;
import com.netease.nim.avchatkit.onlinestate.OnlineStateChangeObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.orange.orangeim.activity.ChatActivity;
import com.orange.orangeim.activity.ImActivity;
import com.orange.orangeim.bean.EventBusBean;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.network.Api;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.DateTime;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarymsg.R;
import com.dortator.librarymsg.activity.MultiportActivity;
import com.dortator.librarymsg.adapter.MessageEventAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The host must be an ImActivity that also implements OnFragmentInteractionListener: onCreate
 * casts the activity and onAttach throws otherwise.
 */
public class MsgMainFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    private OnFragmentInteractionListener mListener;
    private ImActivity instance;
    private MessageEventAdapter adapter;
    private SwipeMenuListView swipeMenuLv;
    /**
     * The adapter receives this exact instance in onCreate, so refreshes must clear and refill it
     * in place; assigning a new list would leave the adapter drawing the old one.
     */
    private List<RecentContact> list = new ArrayList<>();
    private TopView headerView;
    /**
     * Limits the empty-list server request to once per fragment; if the re-query after that
     * request still finds nothing, the empty result falls through and is shown as an empty list.
     */
    private boolean isfirst = true;

    public MsgMainFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MsgMainFragment.
     */
    public static MsgMainFragment newInstance(String param1, String param2) {
        // Arguments go through a Bundle so they survive fragment recreation; onCreate reads them
        // back under the same keys.
        MsgMainFragment fragment = new MsgMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Registered here and released in onDestroy, like the NIM observers below, so events are
        // received for the whole fragment lifetime, not just while the view exists.
        EventBus.getDefault().register(this);
        // The adapter is built here, before any view exists, so onCreateView only has to attach it
        // to the list view.
        instance = (ImActivity) getActivity();
        adapter = new MessageEventAdapter(instance, list);
        // Passing true subscribes both observers; onDestroy passes false with the same instances
        // to remove them.
        registerObservers(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg_main, container, false);
        // The bar stays hidden until clientsObserver reports another client; a click hands the
        // latest onlineClients list to MultiportActivity.
        multiportBar = view.findViewById(R.id.multiport_notify_bar);
        multiportBar.setVisibility(View.GONE);
        multiportBar.setOnClickListener(view1 -> MultiportActivity.startActivity(MsgMainFragment.this.getActivity(), onlineClients));

        swipeMenuLv = view.findViewById(R.id.swipeMenuLv);
        headerView = view.findViewById(R.id.headerView);
        headerView.setIVRight(R.mipmap.tongxunlu);
        headerView.setIvVisible(true);

        swipeMenuLv.setAdapter(adapter);
        // When the cache opens, offLineLocalUserData starts its own query, so two may run. Each
        // one clears and refills the list, so rows are not duplicated.
        offLineLocalUserData();
        LocalUserData();
        initListView();

        // Long-pressing the header shows a toast for the current NIM status. wontAutoLogin is
        // tested first, so it takes precedence over the specific states below.
        headerView.setOnLongClickListener(v -> {
            StatusCode status = NIMClient.getStatus();
            if (status.wontAutoLogin()) {
                instance.oxToast("IM帐号登录失败");
            } else if (status == StatusCode.NET_BROKEN) {
                instance.oxToast("当前网络不可用");
            } else if (status == StatusCode.UNLOGIN) {
                instance.oxToast("未登录");
            } else if (status == StatusCode.CONNECTING) {
                instance.oxToast("连接中...");
            } else if (status == StatusCode.LOGINING) {
                instance.oxToast("登录中...");
            } else {
                instance.oxToast("IM已登录");
            }
            // Returning false leaves the long click unconsumed.
            return false;
        });
        headerView.setIvOnClickListener(() -> ARouter.getInstance().build("/msg/contacts").navigation());
        return view;
    }

    /**
     * ***************************************** 监听在线状态 ******************************************
     */

    private List<OnlineClient> onlineClients;
    private View multiportBar;
    /**
     * The changed account set is ignored; every visible row is simply redrawn.
     */
    private OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            adapter.notifyDataSetChanged();
        }
    };

    private void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, register);
        NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register);
    }

    Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            // The list is kept so a later tap on the bar can pass the current clients to
            // MultiportActivity.
            MsgMainFragment.this.onlineClients = onlineClients;
            if (onlineClients == null || onlineClients.size() == 0) {
                multiportBar.setVisibility(View.GONE);
            } else {
                multiportBar.setVisibility(View.VISIBLE);

                TextView multiportLabel = multiportBar.findViewById(R.id.multiport_desc_label);
                // Only the first client decides the label text; the others are only logged.
                OnlineClient client = onlineClients.get(0);
                for (OnlineClient temp : onlineClients) {
                    LogUtils.i("type : " + temp.getClientType() + " , customTag : " + temp.getCustomTag());
                }
                switch (client.getClientType()) {
                    case 16: // web
                        multiportLabel.setText(getString(R.string.multiport_logging) + getString(R.string.web_version));
                        break;
                    case 4:  // windows
                    case 64: // mac
                        multiportLabel.setText(getString(R.string.multiport_logging) + getString(R.string.computer_version));
                        break;
                    case 1: // mobile
                    case 2:
                        multiportLabel.setText(getString(R.string.multiport_logging) + getString(R.string.mobile_version));
                        break;
                    // An unrecognised client type hides the bar again, even though other clients
                    // are reported.
                    default:
                        multiportBar.setVisibility(View.GONE);
                        break;
                }
            }
        }
    };

    /**
     * 打开本地缓存
     */
    public void offLineLocalUserData() {
        // Opens the SDK's local cache for the stored IM account and re-queries only if opening
        // returned true.
        if (NIMClient.getService(AuthService.class).openLocalCache(
                ConfigApplication.getConfigApplication().getSharedPreferences("imuid"))) {
            LocalUserData();
        }
    }

    /**
     * 本地会话列表查询，刷新本地缓存数据
     */
    public void LocalUserData() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        LogUtils.i("---------------获取本地会话数据start-----------------");
                        // A result code of 200 is treated as success. Any other code, or a null
                        // result, leaves the current list and adapter as they were.
                        if (code == 200 && recents != null) {
                            // On the first empty result it asks the server via newVersionMessage
                            // with the stored uid, then queries again on success. The return
                            // leaves the list untouched until then.
                            if (recents.size() < 1 && isfirst) {
                                isfirst = false;
                                LogUtils.i("-----------------IM用户会话列表为空------------------");
                                instance.api().newVersionMessage(
                                        ConfigApplication.getConfigApplication().getSharedPreferences("uid"))
                                        .enqueue(new Callback() {
                                            @Override
                                            public void onSuccess(JSONObject jsonObject) {
                                                LocalUserData();
                                            }
                                        });
                                return;
                            }

                            // Replaced in place because the adapter holds this same list instance.
                            if (list.size() > 0) {
                                list.clear();
                            }
                            list.addAll(recents);
                            adapter.notifyDataSetChanged();
                            for (RecentContact recentContact : list) {
                                // The server map keeps the newest session time per contact id. For
                                // example, with 1000 stored, a session time of 1500 replaces it
                                // and may be queued, while 900 is skipped entirely.
                                if (ConfigApplication.getConfigApplication().getServerMap().get(recentContact.getContactId()) == null
                                        || ConfigApplication.getConfigApplication().getServerMap().get(recentContact.getContactId()) < recentContact.getTime()) {

                                    ConfigApplication.getConfigApplication().getServerMap().put(recentContact.getContactId(), recentContact.getTime());

                                    // needStatis is set true at the end of every successful pass,
                                    // so the first pass only seeds the server map. Later passes
                                    // queue newer sessions whose last sender is the current IM
                                    // account.
                                    if (ConfigApplication.getConfigApplication().isNeedStatis()) {

                                        if (TextUtils.equals(recentContact.getFromAccount(),
                                                instance.getSharedPreferences("imuid"))) {

                                            ConfigApplication.getConfigApplication().getUpServerMap().put(
                                                    recentContact.getContactId(), recentContact.getTime());
                                        }
                                    }
                                }
                            }

                            ConfigApplication.getConfigApplication().setNeedStatis(true);

                            // Only users whose identify_type is "3" upload the queued sessions.
                            if (TextUtils.equals(instance.getSharedPreferences("identify_type"), "3")) {
                                statisServerLog();
                            }
                        } else {
                            LogUtils.i("---------------获取本地会话数据失败-----------------");
                        }
                    }
                });
    }

    /**
     * 列表点击、侧滑菜单事件
     */
    public void initListView() {
        //点击事件
        swipeMenuLv.setOnItemClickListener((adapterView, view, i, l) -> {
            // The tapped position indexes straight into the shared list, the same one the adapter
            // draws from.
            if (list != null && list.size() > 0) {
                RecentContact recentContact = list.get(i);
                if (recentContact != null) {
                    String teamExt = null;
                    // Only team sessions look up the team's extension, using the synchronous
                    // queryTeamBlock; teamExt stays null for one-to-one chats or an unknown team.
                    if (recentContact.getSessionType() == SessionTypeEnum.Team) {
                        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(recentContact.getContactId());
                        if (team != null) {
                            teamExt = team.getExtension();
                        }
                    }
                    // The chat title is read from the row's nickname TextView, as already
                    // displayed, rather than from the contact record.
                    ChatActivity.startActivity(instance, recentContact.getContactId(),
                            StringUtils.getStr(((TextView) view.findViewById(R.id.nickname)).getText()),
                            recentContact.getSessionType() == SessionTypeEnum.Team, teamExt);
                }
            }
        });

        //侧滑删除菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        instance);
                // Creates a single swipe item, the delete action at index 0, 90 dp wide after
                // conversion to pixels.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xC9,
                        0xC9, 0xCE)));
                // set item width
                deleteItem.setWidth(Utils.dp2px(instance, 90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        swipeMenuLv.setMenuCreator(creator);
        // listener item click event
        swipeMenuLv.setOnMenuItemClickListener((position, menu, index) -> {
            switch (index) {
                case 0:
                    LogUtils.i("------------------position---------------" + position);
                    LogUtils.i("------------------index---------------" + index);
                    if (list != null && list.size() > 0) {
                        RecentContact recentContact = list.get(position);
                        if (recentContact != null) {
                            NIMClient.getService(MsgService.class).deleteRecentContact(recentContact);
                            LocalUserData();
                        }
                    }
                    break;
            }
            // false : close the menu; true : not
            return false;
        });
    }

    /**
     * 接收变动通知，刷新用户列表
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusBean bean) {
        // Only the "updateUserList" tag triggers a refresh; any other tag is ignored.
        String tag = bean.getTag();
        if ("updateUserList".equals(tag)) {
            LogUtils.i("----------------收到变化重新获取数据--------------");
            LocalUserData();
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImFriendBean bean) {
        LogUtils.i("----------------收到好友关系变化通知-------------");
        LocalUserData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the EventBus registration and the NIM observers are released here, matching
        // onCreate.
        EventBus.getDefault().unregister(this);
        registerObservers(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd under the same page name in onPause, so the analytics library can
        // time this page.
        MobclickAgent.onPageStart("桔信");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("桔信");
    }

    private void statisServerLog() {
        // Builds {"imservice_list":[{waiter_id, imuid, last_time}, ...]} from the upload map, one
        // object per contact still at or after the cutoff.
        if (ConfigApplication.getConfigApplication().getUpServerMap().size() > 0) {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            JSONObject params;
            Iterator<Map.Entry<String, Long>> entries = ConfigApplication.getConfigApplication().getUpServerMap().entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, Long> entry = entries.next();

                // Entries older than DateTime.getTimesmorning() are removed from the map and never
                // sent. For example, with two queued entries of which one falls below the cutoff,
                // the array holds one object and the map keeps only that one.
                if (entry.getValue() < DateTime.getTimesmorning()) {
                    entries.remove();
                    continue;
                }

                params = new JSONObject();
                params.put("waiter_id", instance.getSharedPreferences("uid"));
                params.put("imuid", entry.getKey());
                params.put("last_time", entry.getValue());
                array.add(params);
            }

            // If every entry was dropped, nothing is posted.
            if (array.size() > 0) {
                object.put("imservice_list", array);

                LogUtils.i("---------服务列表统计---------" + object.toJSONString());

                // A separate Retrofit client with its own base URL is built for each upload,
                // independent of the instance.api() client used elsewhere.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://stats.example/")
                        .build();

                Api disp = retrofit.create(Api.class);

                // The body is the same JSON text that was logged above, sent as UTF-8 JSON.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        object.toJSONString());

                disp.postImServiceLog(body).enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Retrofit calls onResponse for any HTTP reply, error codes included, so
                        // only a successful reply removes the uploaded entries, and only those not
                        // updated since. Everything else is kept for the next upload.
                        if (response.isSuccessful()) {
                            Map<String, Long> upServerMap = ConfigApplication.getConfigApplication().getUpServerMap();
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject sent = array.getJSONObject(i);
                                String imuid = sent.getString("imuid");
                                Long lastTime = upServerMap.get(imuid);
                                // Example: an entry sent with last_time 1500 is removed only if
                                // the map still holds 1500. If a query raised it to 1800 before
                                // the reply arrived, the entry stays queued for the next upload.
                                if (lastTime != null && lastTime.equals(sent.getLong("last_time"))) {
                                    upServerMap.remove(imuid);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
            }
        }
    }
}
