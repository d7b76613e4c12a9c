/*
 * Runs a chat screen for one NIM session, either one-to-one or team, and keeps the message list,
 * the input bar and the media senders in step. `onCreate` reads the session extras and registers
 * the proximity sensor and a message-status observer. It then builds the views and loads older
 * messages into `totalIMMessage`, the list that `ChatAdapter` renders. Each send method checks the
 * login state, builds an `IMMessage`, sends it and hands it to `scrollBottom`, which appends it
 * and scrolls. Messages from others arrive through EventBus and pass the same
 * `isListMessage`/`isAddMessage` filters. Media goes `requestPermissions` → `showNeedsPermission`
 * → picker or recorder → `onActivityResult` → a send method.
 */
package com.orange.orangeim.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.constant.AVChatExtras;
import com.netease.nim.avchatkit.model.ChatMessage;
import com.netease.nim.avchatkit.model.CustomAttachment;
import com.netease.nim.avchatkit.model.ImFriendBean;
import com.netease.nim.avchatkit.model.UserResoursBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.orange.orangeim.R;
import com.orange.orangeim.R2;
import com.orange.orangeim.adapter.ChatAdapter;
import com.orange.orangeim.audio.MessageAudioControl;
import com.orange.orangeim.bean.QuitTeam;
import com.orange.orangeim.utils.AitManager;
import com.orange.orangeim.utils.AitTextChangeListener;
import com.orange.orangeim.utils.AudioRecordButton;
import com.orange.orangeim.utils.DefEmoticons;
import com.orange.orangeim.utils.StorageUtil;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.utils.GifSizeFilter;
import com.orange.orangeutils.utils.LGImgCompressor;
import com.orange.orangeutils.utils.Glide4Engine;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.view.TopView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three callbacks: a finished image compression sends the image, a finished recording
 * sends an audio message, and proximity readings switch audio between earpiece and speaker.
 */
public class ChatActivity extends ImActivity implements LGImgCompressor.CompressListener, AudioRecordButton.AudioFinishRecorderListener, SensorEventListener {

    /**
     * Request codes matched in `onActivityResult`; the recorder uses the literal 95 and the file
     * picker the literal 5, each with its own custom result code.
     */
    private static final int REQUEST_CODE_IMG = 23;
    private static final int REQUEST_CODE_VIDEO = 24;
    private static final int REQUEST_CODE_FILE = 25;
    /**
     * The phrase screen opened with this code returns a "text" extra that is placed in the input
     * box rather than sent.
     */
    private static final int REQUEST_COMMON_USER = 291;
    // 是否输入法model
    private boolean isKeyboardMode = true;
    /**
     * Created only for team sessions, so the null checks elsewhere are how one-to-one chats skip
     * @-member handling.
     */
    protected AitManager aitManager;
    private boolean isTeam;
    /**
     * Account or team id from `EXTRA_ACCOUNT`; it addresses every outgoing message and filters
     * incoming events.
     */
    private String sessionId;
    private String name;
    /**
     * Passed through unchanged to `GroupInfoActivity` when the header icon is tapped in a team
     * chat.
     */
    private String objStr;
    /**
     * JSON with "resours", "thumb" and "title" keys; it is sent once as a custom message ahead of
     * the first text and then set to null.
     */
    private String resours;
    private LinearLayout funcBottom;
    private TopView headerView;
    private ImageView iv_voice;
    private AudioRecordButton mAudioRecordButton;
    private EditText et;
    private TextView send;
    private ImageView add, iv_emoji;
    private LinearLayout func;
    private LinearLayout callVideo;
    private ViewPager emoji_vp;
    private LinearLayout view_indicator;
    private LinearLayout emoji_vp_root;
    ChatAdapter adapter;
    ListView mListView;
    View rootView;
    /**
     * Visible-frame bottom used as the no-keyboard baseline by the layout listener; 0 means not
     * measured yet and is replaced on the first layout pass.
     */
    private int mScreenHeight = 0;
    /**
     * Height gap from the previous layout pass; -1 means no pass has run, so the first pass only
     * records a value.
     */
    private int mOldh = -1;
    /**
     * Current gap between the baseline and the visible-frame bottom, roughly the keyboard height
     * when positive.
     */
    private int mNowh = -1;
    /**
     * First gap above 300 px, taken as the full keyboard height so later passes can tell a fully
     * open keyboard from a resizing one.
     */
    private int mNowhBak = 0;
    SensorManager sensorManager;
    SessionTypeEnum mSessionTypeEnum;
    /**
     * The same list instance is handed to `ChatAdapter`, so adding to it and calling
     * `notifyDataSetChanged` is how rows appear.
     */
    List<IMMessage> totalIMMessage = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        removeHeaderBar();
        Intent intent = instance.getIntent();
        sessionId = intent.getStringExtra(AVChatExtras.EXTRA_ACCOUNT);
        name = intent.getStringExtra("name");
        isTeam = intent.getBooleanExtra("isTeam", false);
        objStr = intent.getStringExtra("objStr");
        resours = intent.getStringExtra("resours");
        // The session type chosen here is used by every message builder, by the history query and
        // by `setChattingAccount`.
        if(isTeam){
            mSessionTypeEnum = SessionTypeEnum.Team;
        }
        else{
            mSessionTypeEnum = SessionTypeEnum.P2P;
        }
        // Points `StorageUtil` at the external cache directory, or at a folder under external
        // storage when that is unavailable.
        StorageUtil.init(this, getAppCacheDir(this));
        // Registered here and unregistered in `onDestroy` with the same observer field; dropping
        // either half would leave the SDK holding a dead activity.
        registerObserver(true);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Readings go to `onSensorChanged` until `onDestroy` unregisters this listener.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Must run before anything below, because the listeners, the adapter, `initAitManager` and
        // `initKetboard` all use views it looks up.
        findView();
        if (isTeam) {
            initAitManager();
        }
        // Touching the list closes both panels and the keyboard and resets the emoji icon;
        // returning false leaves scrolling and item clicks working.
        mListView.setOnTouchListener((v, event) -> {
            func.setVisibility(View.GONE);
            emoji_vp_root.setVisibility(View.GONE);
            iv_emoji.setImageResource(R.mipmap.emoji_face);
            closeKeyboard();
            return false;
        });
        //绑定适配器
        adapter = new ChatAdapter(this, totalIMMessage, sessionId, name);
        mListView.setAdapter(adapter);
        // Swaps the send button and the add button: an empty box shows add, any text shows send.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    send.setVisibility(View.GONE);
                    add.setVisibility(View.VISIBLE);
                } else {
                    send.setVisibility(View.VISIBLE);
                    add.setVisibility(View.GONE);
                }
            }
        });
        // Tapping the input box means the keyboard is coming back, so the emoji button returns to
        // its face icon.
        et.setOnTouchListener((v1, event) -> {
            iv_emoji.setImageResource(R.mipmap.emoji_face);
            return false;
        });
        initKetboard();
        // With the isCreate extra set, history loading is skipped and `getTeamThumb` is called for
        // the session instead.
        if(!getIntent().getBooleanExtra("isCreate",false)){
            //历史消息
            historyMsg();
        }
        else{
            getTeamThumb(sessionId);
        }
        initEmoji();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //设置当前聊天窗口
        NIMClient.getService(MsgService.class).setChattingAccount(sessionId, mSessionTypeEnum);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //设置通知不显示
        enableMsgNotification(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any voice message still playing once the screen is no longer visible.
        MessageAudioControl.getInstance(instance).stopAudio();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the proximity listener added in `onCreate`.
        sensorManager.unregisterListener(this);
        //释放观察者
        registerObserver(false);
        if (aitManager != null) {
            // Clears the @-member state held by the manager for team chats.
            aitManager.reset();
        }
    }

    @Override
    public void onCompressStart() {

    }

    // 新建录音保存文件工具方法
    static String getAppCacheDir(Context context) {
        String storageRootPath = null;
        try {
            if (context.getExternalCacheDir() != null) {
                // SD卡已装载，并且具有写入权限
                storageRootPath = context.getExternalCacheDir().getCanonicalPath();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // An `IOException` leaves the path null, so this fallback also covers a failed canonical
        // lookup, not only missing storage.
        if (TextUtils.isEmpty(storageRootPath)) {
            // SD卡未装载
            storageRootPath = Environment.getExternalStorageDirectory() + "/com.orange.orangeim";
        }
        return storageRootPath;
    }

    /**
     * 初始化 Emoji Grid View
     * page 分页数，从1开始
     */
    public void initGV(GridView v, int page) {
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        for (int i = (page - 1) * 20; i < page * 20; i++) {
            Map<String, String> m = new HashMap<String, String>();
            m.put("emoji", DefEmoticons.sEmojiArray[i]);
            data.add(m);
        }

        // The "del" value is the marker `EmojiAdapter.getView` checks to draw the delete icon
        // instead of an emoji.
        Map<String, String> m = new HashMap<String, String>();
        m.put("emoji", "del");
        data.add(m);

        EmojiAdapter adapter = new EmojiAdapter(data);
        v.setAdapter(adapter);
    }


    /**
     * Gives the dot at `position` the selected shape and every other child the unselected one; dot
     * order must match page order.
     */
    public void initIndicator(int position) {
        for (int i = 0; i < view_indicator.getChildCount(); i++) {
            View v = view_indicator.getChildAt(i);
            if (i == position) {
                v.setBackgroundResource(R.drawable.shape_indicator_yes);
                continue;
            }
            v.setBackgroundResource(R.drawable.shape_indicator_no);
        }
    }

    /**
     * Builds three emoji pages, entries 0 to 59 of `sEmojiArray`, and wires the pager so swiping
     * updates the indicator dots.
     */
    public void initEmoji() {
        final GridView gv1 = (GridView) getLayoutInflater().inflate(R.layout.layout_emoji_item, null);
        final GridView gv2 = (GridView) getLayoutInflater().inflate(R.layout.layout_emoji_item, null);
        final GridView gv3 = (GridView) getLayoutInflater().inflate(R.layout.layout_emoji_item, null);
        initGV(gv1, 1);
        initGV(gv2, 2);
        initGV(gv3, 3);
        final List<GridView> views = Arrays.asList(gv1, gv2, gv3);
        // The pages are built once and kept in `views`; each page object is its own GridView,
        // which is why `isViewFromObject` compares identity.
        PagerAdapter adapter = new PagerAdapter() {

            public int getCount() {
                return views.size();
            }

            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // Adds the prebuilt grid for this position and returns it as the key that
            // `destroyItem` later removes.
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }
        };
        emoji_vp.setAdapter(adapter);
        emoji_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator dots in step with the page the user swiped to.
                initIndicator(position);
            }

        });
    }

    /**
     * Opens a one-to-one chat; the missing extras mean `isTeam` reads false and `resours` null in
     * `onCreate`.
     */
    public static void startActivity(BaseActivity instance, String sessionId, String name) {
        Intent intent = new Intent();
        intent.putExtra(AVChatExtras.EXTRA_ACCOUNT, sessionId);
        intent.putExtra("name", name);
        intent.setClass(instance, ChatActivity.class);
        instance.startActivity(intent);
    }

    /**
     * Same as the two-argument launcher but adds `resours`, which makes the first text send a
     * custom message ahead of the text.
     */
    public static void startActivity(BaseActivity instance, String sessionId, String name, String resours) {
        Intent intent = new Intent();
        intent.putExtra(AVChatExtras.EXTRA_ACCOUNT, sessionId);
        intent.putExtra("name", name);
        intent.putExtra("resours", resours);
        intent.setClass(instance, ChatActivity.class);
        instance.startActivity(intent);
    }

    /**
     * Launcher that can open a team session; `objStr` is forwarded to the group info screen.
     */
    public static void startActivity(BaseActivity instance, String sessionId, String name, boolean isTeam, String objStr) {
        Intent intent = new Intent();
        intent.putExtra(AVChatExtras.EXTRA_ACCOUNT, sessionId);
        intent.putExtra("name", name);
        intent.putExtra("isTeam", isTeam);
        intent.putExtra("objStr", objStr);
        intent.setClass(instance, ChatActivity.class);
        instance.startActivity(intent);
    }

    /**
     * Adds isCreate, which makes `onCreate` call `getTeamThumb` instead of loading history.
     */
    public static void startActivity(BaseActivity instance, String sessionId, String name, boolean isTeam, String objStr, boolean isCreate) {
        Intent intent = new Intent();
        intent.putExtra(AVChatExtras.EXTRA_ACCOUNT, sessionId);
        intent.putExtra("name", name);
        intent.putExtra("isTeam", isTeam);
        intent.putExtra("objStr", objStr);
        intent.putExtra("isCreate", isCreate);
        intent.setClass(instance, ChatActivity.class);
        instance.startActivity(intent);
    }

    /**
     * The manager is added as a second text watcher on the input box, and its callbacks write text
     * back into the same box.
     */
    private void initAitManager() {
        aitManager = new AitManager(this, sessionId, false);
        et.addTextChangedListener(aitManager);
        aitManager.setTextChangeListener(
                new AitTextChangeListener() {
                    @Override
                    public void onTextAdd(String content, int start, int length) {
                        // Inserts text the manager supplies at the given offset of the input box.
                        et.getEditableText().insert(start, content);
                    }

                    @Override
                    public void onTextDelete(int start, int length) {
                        // Removes the span the manager reports by replacing it with an empty
                        // string.
                        et.getEditableText().replace(start, length + start - 1, "");
                    }
                });
    }

    /**
     * Builds a member-count suffix such as "(12)" for the title; it is empty for one-to-one chats
     * or when the team is not found locally by `queryTeamBlock`.
     */
    public String getMemberCount() {
        String count = "";
        if (isTeam) {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(sessionId);
            if (team != null) {
                count = "(" + team.getMemberCount() + ")";
            }
        }
        return count;
    }

    /**
     * Loads up to 100 messages older than now, anchored on an empty message stamped with the
     * current time; the last argument asks for ascending order so rows read oldest to newest.
     */
    public void historyMsg() {
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(sessionId, mSessionTypeEnum, System.currentTimeMillis()),
                QueryDirectionEnum.QUERY_OLD, 100, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                // A null or empty result leaves the list and the scroll position unchanged.
                if (result != null && !result.isEmpty()) {
                    for (int i = 0; i < result.size(); i++) {
                        IMMessage imMessage = result.get(i);
                        if (isListMessage(imMessage)) {
                            if (isAddMessage(imMessage)) {
                                totalIMMessage.add(imMessage);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Posted so the selection runs after the list has laid out the new rows;
                    // otherwise `getCount` could still be the old size.
                    mListView.post(
                            () -> {
                                mListView.setSelection(mListView.getCount() - 1);
                            }
                    );
                }
            }
        });
    }

    /**
     * Keeps every non-custom message. A custom message is dropped when its attachment is null, or
     * when its type is 2 or 4 and its sender equals the stored "imuid". So a type-2 message from
     * the peer shows, but one from this user does not.
     */
    final boolean isAddMessage(IMMessage message) {
        if (message.getMsgType().equals(MsgTypeEnum.custom)) {
            // The cast assumes every custom attachment reaching this screen is a
            // `CustomAttachment`.
            CustomAttachment customAttachment = (CustomAttachment) message.getAttachment();
            if (customAttachment == null) return false;
            if (customAttachment.getType() == 2 || customAttachment.getType() == 4) {
                if (message.getFromAccount().equals(getSharedPreferences("imuid"))) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public void sendTextMsg(String text) {
        // When not logged in, a login is started and this send is abandoned rather than queued.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            loginIM();
            LogUtils.i("---------未登录--------->>");
            return;
        }
        // Only the first text after opening carries the user-source message; it is always sent as
        // P2P and `resours` is cleared so it is not repeated.
        if (!TextUtils.isEmpty(resours)) {
            JSONObject jsonObject = JSONObject.parseObject(resours);
            UserResoursBean userResoursBean = new UserResoursBean(
                    jsonObject.getString("resours")
                    , jsonObject.getString("thumb")
                    , jsonObject.getString("title")
            );
            IMMessage userMessage = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, "用户来源", userResoursBean);
            NIMClient.getService(MsgService.class).sendMessage(userMessage, false);
            resours = null;
        }
        //创建文本消息（普通文本消息）
        IMMessage message = MessageBuilder.createTextMessage(sessionId, mSessionTypeEnum, text);
        //群组at
        appendTeamMemberPush(message);
        //发送消息
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        //滚动到底部
        scrollBottom(message, true);
    }


    /**
     * For non-text messages it also hides the function panel and the keyboard; the message is
     * added only if `isAddMessage` accepts it, but the list is refreshed and scrolled either way.
     */
    public void scrollBottom(IMMessage message, boolean isText) {
        if (!isText) {
            func.setVisibility(View.GONE);
            closeKeyboard();
        }
        if (isAddMessage(message)) {
            //将消息添加到显示队列
            totalIMMessage.add(message);
        }
        //刷新列表
        adapter.notifyDataSetChanged();
        //滚动到底部
        mListView.post(
                () -> {
                    mListView.setSelection(mListView.getCount() - 1);
                }
        );
    }

    public void sendImageMsg(String path) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            loginIM();
            LogUtils.i("---------未登录--------->>");
            return;
        }
        //创建图片消息
        File f = new File(path);
        // The file name doubles as the display name of the image.
        IMMessage message = MessageBuilder.createImageMessage(sessionId, mSessionTypeEnum, f, f.getName());
        //发送
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        scrollBottom(message, false);
    }

    public void sendAudioMsg(String path, long duration) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            loginIM();
            LogUtils.i("---------未登录--------->>");
            return;
        }
        File f = new File(path);
        // `duration` is the value reported by the recorder callback, passed through unchanged.
        IMMessage message = MessageBuilder.createAudioMessage(sessionId, mSessionTypeEnum, f, duration);
        //发送
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        scrollBottom(message, false);
    }

    public void sendVideoMsg(String path) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            loginIM();
            LogUtils.i("---------未登录--------->>");
            return;
        }
        File f = new File(path);
        MediaPlayer mp = null;
        try {
            // `MediaPlayer.create` returns null when the file cannot be opened, and the catch
            // covers thrown errors, so both end up with a null player.
            mp = MediaPlayer.create(this, Uri.fromFile(f));
        } catch (Exception e) {

            e.printStackTrace();
        }
        // A null player sends the video with duration, width and height all 0 instead of failing.
        long duration = mp == null ? 0 : mp.getDuration();
        int height = mp == null ? 0 : mp.getVideoHeight();
        int width = mp == null ? 0 : mp.getVideoWidth();
        if (mp != null) {
            // The player is used only to read metadata and is released straight away.
            mp.release();
        }
        IMMessage message = MessageBuilder.createVideoMessage(sessionId, mSessionTypeEnum, f, duration, width, height, f.getName());
        //发送
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        scrollBottom(message, false);
    }

    public void sendFileMsg(String path) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            loginIM();
            LogUtils.i("---------未登录--------->>");
            return;
        }
        File f = new File(path);
        LogUtils.i("------------发送文件消息file--------------" + f);
        IMMessage message = MessageBuilder.createFileMessage(sessionId, mSessionTypeEnum, f, f.getName());
        //发送
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        scrollBottom(message, false);
    }

    private void findView() {
        rootView = instance.findViewById(R.id.rootView);
        headerView = instance.findViewById(R.id.headerView);
        // Shows the session name plus the member-count suffix, for example "Sales(8)" in a team or
        // the bare name one-to-one.
        headerView.setTitle(name + getMemberCount());
        headerView.setIvVisible(true);
        // In a team the header icon opens the group info screen; one-to-one it routes to
        // "/im/im_user" with the peer account and an empty thumb.
        headerView.setIvOnClickListener(() -> {
            Intent intent = new Intent();
            if (isTeam) {
                intent.putExtra("sessionId", sessionId);
                intent.putExtra("name", name);
                intent.putExtra("objStr", objStr);
                intent.setClass(instance, GroupInfoActivity.class);
                startActivity(intent);
            } else {
                ARouter.getInstance().build("/im/im_user")
                        .withString("dimuid", sessionId)
                        .withString("dthumb", "")
                        .navigation();
            }
        });

        mListView = instance.findViewById(R.id.mListView);
        iv_voice = instance.findViewById(R.id.iv_voice);
        mAudioRecordButton = instance.findViewById(R.id.mAudioRecordButton);
        mAudioRecordButton.setAudioFinishRecorderListener(this);
        // Tapping the record button goes through the same RECORD_AUDIO request (type 4) as the
        // voice icon.
        mAudioRecordButton.setOnClickListener(v1 -> requestPermissions(4));
        et = instance.findViewById(R.id.et);
        send = instance.findViewById(R.id.send);
        add = instance.findViewById(R.id.add);
        func = instance.findViewById(R.id.func);
        emoji_vp = instance.findViewById(R.id.emoji_vp);
        emoji_vp_root = instance.findViewById(R.id.emoji_vp_root);
        view_indicator = instance.findViewById(R.id.view_indicator);
        funcBottom = instance.findViewById(R.id.func_bottom);
        iv_emoji = instance.findViewById(R.id.iv_emoji);
        callVideo = instance.findViewById(R.id.call_video);
        //身份类型判断
        if ("3".equals(getSharedPreferences("identify_type"))
                || "4".equals(getSharedPreferences("identify_type"))
                || getSharedPreferences("uid").equals("A000000001")) {
            funcBottom.setVisibility(View.VISIBLE);
        } else {
            funcBottom.setVisibility(View.GONE);
        }
        // The call entry is shown in every session; what it does is decided by `isTeam` in
        // `onViewClicked`.
        callVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        LogUtils.i("----------------压缩完成------------->>" + compressResult.getOutPath());
        if (TextUtils.isEmpty(compressResult.getOutPath())) {
            oxToast("图片地址无效");
            return;
        }
        sendImageMsg(compressResult.getOutPath());
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The first value of a proximity event is the distance; exactly 0 counts as near and
        // switches voice playback to the earpiece, and any other value switches back.
        float distance = event.values[0];
        if (distance == 0) {// 贴近手机
            Log.i("TAG", "----------贴近手机--------->>");
            MessageAudioControl.getInstance(this).setEarPhoneModeEnable(true);

        } else {// 离开手机
            Log.i("TAG", "----------离开手机--------->>");
            MessageAudioControl.getInstance(this).setEarPhoneModeEnable(false);

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Click bindings use the library's R2 ids, while the branches below compare against R ids at
     * run time.
     */
    @OnClick({R2.id.send, R2.id.add, R2.id.iv_emoji, R2.id.video
            , R2.id.func_photo, R2.id.func_shoot, R2.id.call_video
            , R2.id.func_file, R2.id.iv_voice, R2.id.func_shop
            , R2.id.product_video, R2.id.func_changyong})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.send) {
            // Input is trimmed, so whitespace-only text shows a toast instead of sending.
            String trim = et.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                oxToast("请输入聊天内容");
            } else {
                sendTextMsg(trim);
                et.setText("");
                // Clears the @-members gathered for the message just sent, so the next message
                // does not push to them again.
                if (aitManager != null) {
                    aitManager.reset();
                }
            }
        } else if (id == R.id.add) {
            // Toggles the function panel, always hides the emoji panel, and closes the keyboard so
            // the two panels never share the space with it.
            if (func.getVisibility() == View.GONE) {
                func.setVisibility(View.VISIBLE);
            } else {
                func.setVisibility(View.GONE);
            }
            emoji_vp_root.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            // Posted so the scroll happens after the panel change has resized the list.
            mListView.post(
                    () -> {
                        mListView.setSelection(mListView.getCount() - 1);
                    }
            );
            closeKeyboard();
        } else if (id == R.id.iv_emoji) {
            // Toggles the emoji panel, swapping the icon between keyboard and face and hiding or
            // showing the soft keyboard to match.
            if (emoji_vp_root.getVisibility() == View.GONE) {
                emoji_vp_root.setVisibility(View.VISIBLE);
                hideKeySoft(et);
                //切换图标
                iv_emoji.setImageResource(R.mipmap.keyboard);
            } else {
                emoji_vp_root.setVisibility(View.GONE);
                showKeySoft(et);
                iv_emoji.setImageResource(R.mipmap.emoji_face);
            }
            func.setVisibility(View.GONE);
            //语音按钮的处理
            et.setVisibility(View.VISIBLE);
            iv_voice.setImageResource(R.mipmap.bar_audio);
            isKeyboardMode = true;
            mAudioRecordButton.setVisibility(View.GONE);

            adapter.notifyDataSetChanged();
            mListView.post(
                    () -> {
                        mListView.setSelection(mListView.getCount() - 1);
                    }
            );
        } else if (id == R.id.func_photo) {
            // Permission type codes used here: 1 file, 2 video, 3 shoot, 4 voice, 5 video call, 6
            // image.
            requestPermissions(6);
        } else if (id == R.id.func_shop) {
            LogUtils.i("------------发送商品---------------");
            //发送商品
            ARouter.getInstance().build("/im/shop")
                    .withString("dimuid", sessionId)
                    .navigation();
        } else if (id == R.id.product_video) {
            LogUtils.i("------------发送商品视频---------------");
            //发送商品视频
            ARouter.getInstance().build("/im/shop_video")
                    .withString("dimuid", sessionId)
                    .navigation();
        } else if (id == R.id.func_changyong) {
            LogUtils.i("------------常用语---------------");
            //常用语
            ARouter.getInstance().build("/im/common_use")
                    .withString("dimuid", sessionId)
                    .navigation(instance, REQUEST_COMMON_USER);
        } else if (id == R.id.video) {
            requestPermissions(2);
        } else if (id == R.id.func_shoot) {
            requestPermissions(3);
        } else if (id == R.id.iv_voice) {
            requestPermissions(4);
        } else if (id == R.id.func_file) {
            requestPermissions(1);
        } else if (id == R.id.call_video) {
            // A call needs a live login; when there is none, a login is started and the tap is
            // dropped.
            if (NIMClient.getStatus() != StatusCode.LOGINED) {
                loginIM();
                LogUtils.i("---------未登录--------->>");
                return;
            }
            // Team sessions first pick members on another screen; one-to-one sessions request
            // camera and mic and then call.
            if(isTeam){
                LogUtils.i("----------------this Team----------------");
                SelectsPeopleActivity.startActivity(instance, sessionId, name);
            }
            else {
                requestPermissions(5);
            }
        }
    }

    //*************************动态获取权限*****************************//
    private void requestPermissions(int type) {
        RxPermissions rxPermissions = new RxPermissions(this);  //创建对象
        String[] permissions;
        switch (type) {
            case 3:   //拍摄
            case 6:   //选择图片
                permissions = new String[]{"android.permission.CAMERA"
                        , "android.permission.READ_EXTERNAL_STORAGE"
                        , "android.permission.WRITE_EXTERNAL_STORAGE"
                };
                break;
            case 2:   //选择视频
            case 1:   //选择文件
                permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"
                        , "android.permission.WRITE_EXTERNAL_STORAGE"
                };
                break;
            case 4:    //发送语音
                permissions = new String[]{"android.permission.RECORD_AUDIO"};
                break;
            case 5:    //视频通话
                permissions = new String[]{"android.permission.CAMERA"
                        , "android.permission.RECORD_AUDIO"
                };
                break;
            default:
                permissions = null;
                break;
        }
        rxPermissions.request(permissions)
                .subscribe(granted -> {
                    // Any denial goes to `showNeverAskAgain`, which only reacts to types 4 and 5,
                    // so a denied picker or shoot request does nothing visible.
                    if (granted) {
                        showNeedsPermission(type);
                    } else {
                        showNeverAskAgain(type);
                    }
                });
    }

    //*******************************获取权限成功**********************************//
    private void showNeedsPermission(int type) {
        switch (type) {
            case 3:   //拍摄
                toShoot();
                break;
            case 6:    //选择图片
                selectPic();
                break;
            case 2:    //选择视频
                selectVideo();
                break;
            case 1:    //选择文件
                selectFile();
                break;
            case 4:    //发送语音
                toVoice();
                break;
            case 5:    //视频通话
                avkitOutgoingCall();
                break;
        }
    }

    //*******************************不在询问，跳转到权限设置**********************************//
    private void showNeverAskAgain(int type) {
        switch (type) {
            case 4:    //发送语音
                toVoiceNeverAskAgain();
                break;
            case 5:    //视频通话
                avkitOutgoingCallNeverAskAgain();
                break;
        }
    }

    //**************************执行权限****************************//
    void selectVideo() {
        Matisse.from(ChatActivity.this)
                .choose(MimeType.ofVideo())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(5)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())    // for glide-V4
                .originalEnable(true)
                .maxOriginalSize(10)
                .forResult(REQUEST_CODE_VIDEO);
    }

    /**
     * The recorder returns result code 101 with an image path or 102 with a video path, both under
     * request code 95.
     */
    void toShoot() {
        LogUtils.i("----------------拍摄-------------------");
        Intent intent = new Intent();
        intent.setClass(instance, RecordVideoActivity.class);
        startActivityForResult(intent, 95);
    }

    /**
     * The file screen must return result code 501 with a "path" extra under request code 5 for a
     * file message to be sent.
     */
    void selectFile() {
        Intent intent = new Intent();
        intent.setClass(instance, SelectFileActivity.class);
        instance.startActivityForResult(intent, 5);
    }

    /**
     * Same picker settings as `selectVideo` but for images; results go through compression before
     * sending.
     */
    void selectPic() {
        Matisse.from(ChatActivity.this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(5)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())    // for glide-V4
                .originalEnable(true)
                .maxOriginalSize(10)
                .forResult(REQUEST_CODE_IMG);
    }

    /**
     * Starts an outgoing video call to the session account, using the session name for display.
     */
    void avkitOutgoingCall() {
        //拨打视频通话
        AVChatKit.outgoingCall(ChatActivity.this, sessionId, name,
                AVChatType.VIDEO.getValue(), 1);
    }

    //**************************不在询问跳转权限设置****************************//
    void avkitOutgoingCallNeverAskAgain() {
        new AlertDialog.Builder(this)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        if (intent.resolveActivity(getPackageManager()) != null) {  // 真机上真实存在
                            startActivity(intent);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .setMessage("没有权限将无法进行语音，视频通话")
                .show();
    }

    //***********************不在询问，跳转到权限设置**************************//
    void toVoiceNeverAskAgain() {
        new AlertDialog.Builder(this)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        if (intent.resolveActivity(getPackageManager()) != null) {  // 真机上真实存在
                            startActivity(intent);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .setMessage("您拒绝了权限，将无法发送语音")
                .show();
    }

    //*****************************发送语音消息*****************************//
    void toVoice() {
        isKeyboardMode = !isKeyboardMode;
        if (isKeyboardMode) {
            // 切换为键盘模式
            //切换图标
            iv_voice.setImageResource(R.mipmap.bar_audio);
            et.setVisibility(View.VISIBLE);
            mAudioRecordButton.setVisibility(View.GONE);
        } else {
            // 切换为录音模式
            //切换图标
            iv_voice.setImageResource(R.mipmap.keyboard);
            et.setVisibility(View.GONE);
            mAudioRecordButton.setVisibility(View.VISIBLE);
            func.setVisibility(View.GONE);
            emoji_vp_root.setVisibility(View.GONE);
            iv_emoji.setImageResource(R.mipmap.emoji_face);
            closeKeyboard();
        }
    }

    /**
     * 关闭键盘事件
     **/
    public void closeKeyboard() {
        InputMethodManager imm;
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Infers the keyboard from the visible frame. On the first pass bottom=1920 gives baseline
     * 1920 and gap 0. When the keyboard opens to bottom=1100 the gap becomes 820, which is above
     * 300, so it is stored as the keyboard height and both panels close. A later different
     * positive gap, or any negative gap, resets the baseline to the current bottom.
     */
    public void initKetboard() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> {
                    //判断窗口可见区域大小
                    Rect r = new Rect();
                    this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    // The first measured bottom becomes the no-keyboard baseline.
                    if (mScreenHeight == 0) {
                        mScreenHeight = r.bottom;
                    }
                    mNowh = mScreenHeight - r.bottom;
                    // 300 px is the threshold that separates a keyboard from smaller frame
                    // changes; only the first gap above it is kept.
                    if (mNowhBak == 0 && mNowh > 300) {
                        mNowhBak = mNowh;
                    }
                    // Nothing is compared on the first pass, because there is no earlier gap yet.
                    if (mOldh != -1) {
                        if (mNowh != mOldh) {//输入法状态改变就会触发
                            if (mNowh > 0) {//输入法没完全退出就会走这里
                                if (mNowh > 300 && mNowh == mNowhBak) {
                                    //输入法已经弹起来了
                                    func.setVisibility(View.GONE);
                                    emoji_vp_root.setVisibility(View.GONE);
                                    // Called directly rather than posted, since this listener
                                    // already runs during layout.
                                    mListView.setSelection(mListView.getCount() - 1);
                                } else {
                                    //软键盘的高度正在变化
                                    mScreenHeight = r.bottom;
                                }
                            } else if (mNowh < 0) {
                                //输入法已经退出了
                                mScreenHeight = r.bottom;
                            }
                        }
                    }
                    // Saved so the next pass reacts only when the gap actually changes.
                    mOldh = mNowh;
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent ends here, before the result can be forwarded to the @ manager as
        // well.
        if (data == null) {
            return;
        }
        LogUtils.d("TAG", requestCode + "==onActivityResult===" + resultCode);
        // Matisse and the phrase screen return `RESULT_OK`; the recorder and file screens use
        // their own result codes, handled in the branches below.
        if (resultCode == RESULT_OK) {
            List<String> mSelected;
            switch (requestCode) {
                case REQUEST_CODE_IMG:
                    // You can obtain the selected items using mSelected and the corresponding URIs using Matisse.obtainResult(data).
                    mSelected = Matisse.obtainPathResult(data);
                    // Each selected image is compressed separately and sent from `onCompressEnd`
                    // once its compression finishes.
                    if ((mSelected != null) && !mSelected.isEmpty()) {
                        for (int i = 0; i < mSelected.size(); i++) {
                            LogUtils.i("---------图片---->>>" + mSelected.get(i));
                            //压缩开始
                            LGImgCompressor.getInstance(this)
                                    .withListener(this)
                                    .starCompress(mSelected.get(i), 750, 1333, 200);
                        }
                    }
                    break;
                case REQUEST_CODE_VIDEO:
                    // You can obtain the selected items using mSelected and the corresponding URIs using Matisse.obtainResult(data).
                    mSelected = Matisse.obtainPathResult(data);
                    if ((mSelected != null) && !mSelected.isEmpty()) {
                        // Videos skip compression and are sent one by one in selection order.
                        for (int i = 0; i < mSelected.size(); i++) {
                            LogUtils.i("---------视频---->>>" + mSelected.get(i));
                            sendVideoMsg(mSelected.get(i));
                        }
                    }
                    break;
                case REQUEST_COMMON_USER:   //常用语
                    String text = data.getStringExtra("text");
                    et.setText(text);
                    // Puts the cursor after the inserted phrase.
                    et.setSelection(text.length());
                    break;
            }
        }
        //视频录制
        else if (requestCode == 95 && resultCode == 102) {
            // `StringUtils.getStr` wraps the returned path before it is sent.
            String str = StringUtils.getStr(data.getStringExtra("path"));
            LogUtils.i("--------------视频路径----------------" + str);
            sendVideoMsg(str);
        }
        //拍摄图片
        else if (requestCode == 95 && resultCode == 101) {
            String path = StringUtils.getStr(data.getStringExtra("path"));
            LogUtils.i("--------------图片地址----------------" + path);
            sendImageMsg(path);
        }
        //发送文件
        else if (requestCode == 5 && resultCode == 501) {
            String str = data.getStringExtra("path");
            LogUtils.i("-----------------文件地址：------------------" + str);
            sendFileMsg(str);
        }
        // Every result that gets past the null check is also passed to the @ manager in team
        // sessions.
        if (aitManager != null) {
            aitManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Adds a forced push to @-mentioned team members, with the message text as the push content.
     * For example, mentioning two members puts their two accounts in the push list. It does
     * nothing for one-to-one chats or when no one is mentioned.
     */
    private void appendTeamMemberPush(IMMessage message) {
        if (aitManager == null) {
            return;
        }
        if (isTeam) {
            List<String> pushList = aitManager.getAitTeamMember();
            if (pushList == null || pushList.isEmpty()) {
                return;
            }
            MemberPushOption pushOption = new MemberPushOption();
            pushOption.setForcePush(true);
            pushOption.setForcePushContent(message.getContent());
            pushOption.setForcePushList(pushList);
            message.setMemberPushOption(pushOption);
        }
    }

    // 语音录音完毕后的回调函数
    @Override
    public void onFinished(long mTime, String mPath) {
        LogUtils.i("----------语音---------->>" + mPath);
        sendAudioMsg(mPath, mTime);
    }

    /**
     * EventBus接收消息通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChatMessage event) {
        for (int i = 0; i < event.imMessageList.size(); i++) {
            IMMessage imMessage = event.imMessageList.get(i);
            if (isListMessage(imMessage)) {
                if (StringUtils.getStr(imMessage.getSessionId()).equals(sessionId)) {
                    if (isAddMessage(imMessage)) {
                        //将消息添加到显示队列
                        totalIMMessage.add(imMessage);
                    }
                    // Notification messages are added to the list too, so the title is refreshed
                    // to pick up a new member count.
                    if (imMessage.getMsgType() == MsgTypeEnum.notification) {
                        headerView.setTitle(name + getMemberCount());
                    }
                    MsgAttachment attachment = imMessage.getAttachment();
                    if ((attachment != null) && (attachment instanceof UpdateTeamAttachment)) {
                        Map<TeamFieldEnum, Object> fields = ((UpdateTeamAttachment) attachment).getUpdatedFields();
                        // Only the Name field is read from the updated fields; other team changes
                        // leave `name` as it was.
                        for (Map.Entry<TeamFieldEnum, Object> field : fields.entrySet()) {
                            if (field.getKey() == TeamFieldEnum.Name) {
                                name = field.getValue().toString();
                            }
                        }
                        if (!TextUtils.isEmpty(name)) {
                            headerView.setTitle(name + getMemberCount());
                        }
                    }
                }
            }
        }
        //刷新列表
        adapter.notifyDataSetChanged();
        //滚动到底部
        mListView.post(
                () -> {
                    mListView.setSelection(mListView.getCount() - 1);
                }
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuitTeam event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImFriendBean event) {
        for (Friend friend : event.friendList) {
            if (sessionId.equals(friend.getAccount())) {
                headerView.setTitle(friend.getAlias() + getMemberCount());
                if (TextUtils.isEmpty(friend.getAlias())) {
                    headerView.setTitle(NIMClient.getService(UserService.class).getUserInfo(friend.getAccount()).getName() + getMemberCount());
                }
            }
        }
    }

    /**
     * Whitelist of displayable types; messages of any other type, such as location, never reach
     * the list from history or from events.
     */
    public boolean isListMessage(IMMessage message) {
        MsgTypeEnum msgType = message.getMsgType();
        return msgType.equals(MsgTypeEnum.text)
                || msgType.equals(MsgTypeEnum.image)
                || msgType.equals(MsgTypeEnum.audio)
                || msgType.equals(MsgTypeEnum.video)
                || msgType.equals(MsgTypeEnum.file)
                || msgType.equals(MsgTypeEnum.avchat)
                || msgType.equals(MsgTypeEnum.notification)
                || msgType.equals(MsgTypeEnum.custom);
    }

    @Override
    public void onBackPressed() {
        if (func.getVisibility() == View.VISIBLE
                || emoji_vp_root.getVisibility() == View.VISIBLE) {
            func.setVisibility(View.GONE);
            emoji_vp_root.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    //*****************************Emoji*****************************//
    class EmojiAdapter extends BaseAdapter {
        List<Map<String, String>> data;
        LayoutInflater inflater;

        public EmojiAdapter(List<Map<String, String>> data) {
            this.data = data;
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Rows are recycled, so both branches below reset visibility and click listeners left
            // over from whichever kind of cell this view showed before.
            if (v == null) {
                v = inflater.inflate(R.layout.layout_emoji_tv, null);
            }
            Button tv = v.findViewById(R.id.tv);
            ImageView iv = v.findViewById(R.id.iv);
            if (data.get(position).get("emoji").equals("del")) {
                tv.setVisibility(View.INVISIBLE);
                tv.setOnClickListener(null);
                iv.setVisibility(View.VISIBLE);
                iv.setOnClickListener(v1 -> {
                    // Sends a DEL key down and key up to the input box, so deletion behaves like
                    // the hardware key and removes whole emoji code points.
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                    getChatActivity().et.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    getChatActivity().et.onKeyUp(KeyEvent.KEYCODE_DEL, event1);
                });
            } else {
                tv.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
                tv.setText(data.get(position).get("emoji"));
                tv.setOnClickListener(v12 -> {
                    // Appends the emoji at the end of the text, not at the cursor, then focuses
                    // the box and moves the cursor to the end; `setText` also fires the text
                    // watchers, so send replaces add.
                    getChatActivity().et.setText(getChatActivity().et.getText() + ((Button) v12).getText().toString());
                    getChatActivity().et.setFocusable(true);
                    getChatActivity().et.setFocusableInTouchMode(true);
                    getChatActivity().et.requestFocus();
                    getChatActivity().et.setSelection(StringUtils.getStr(getChatActivity().et.getText()).length());
                });
            }
            return v;
        }

        private ChatActivity getChatActivity() {
            return ChatActivity.this;
        }
    }

    /**
     * Searches from the newest entry back for a message with the same uuid and returns the list's
     * own instance, or null when it is not listed.
     */
    public IMMessage getMessage(IMMessage imMessage) {
        IMMessage message = null;
        for (int i = totalIMMessage.size() - 1; i >= 0; i--) {
            if (totalIMMessage.get(i).getUuid().equals(imMessage.getUuid())) {
                message = totalIMMessage.get(i);
                break;
            }
        }
        return message;
    }


    //**************************************************消息观察者*******************************************//
    //消息观察者，观察消息存储状态变化
    private Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
            LogUtils.i("------------消息状态变化观察者----------->>");
            if (imMessage.getMsgType() == MsgTypeEnum.avchat) {
                //换成对应集合中的消息
                if (StringUtils.getStr(imMessage.getSessionId()).equals(sessionId)) {
                    IMMessage message = getMessage(imMessage);
                    if (message == null) {
                        return;
                    }
                    message.setStatus(imMessage.getStatus());//设置状态
                    message.setAttachStatus(imMessage.getAttachStatus());//设置附条
                    message.setAttachment(imMessage.getAttachment());
                    // Refreshes rows without scrolling, because only an existing entry changed.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * 注册/注销消息状态观察者
     */
    private void registerObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, register);
    }
}
