/*
 * Runs a private conversation with one other user, identified by the "touid" intent extra.
 * onCreate builds a pull-to-refresh list backed by the messages array, requests the current page
 * of history, and wires two input paths: a footer text box with a face grid, and an emoticon
 * keyboard whose adapter pages come from the static helpers here. formatMessage turns outgoing
 * text into markup with image tags, and toSpannedText posts it after checking for a logged-in user
 * and non-empty content. The listener and handler classes each receive this activity and work
 * through its fields and methods.
 */
package com.dortator.orange;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dortator.orange.adapter.PrivateMsgDetailAdapter;
import com.dortator.orange.adapter.TextWatches;
import com.dortator.orange.util.CommentCallback;
import com.dortator.orange.util.EmojiMatcher;
import com.dortator.orange.util.EmojiTable;
import com.dortator.orange.util.EmoticonAdapter;
import com.dortator.orange.util.EmoticonCallback;
import com.dortator.orange.util.EmoticonFilter;
import com.dortator.orange.util.EmoticonKeyboardBuilder;
import com.dortator.orange.util.EmoticonKeyboardConfigurer;
import com.dortator.orange.util.EmoticonLoader;
import com.dortator.orange.util.EmoticonPageSource;
import com.dortator.orange.util.EmoticonMapping;
import com.dortator.orange.util.EmoticonPageEntity;
import com.dortator.orange.util.EmoticonSpanFilter;
import com.dortator.orange.util.EmoticonsEditText;
import com.dortator.orange.util.ImageBase;
import com.dortator.orange.util.KeyboardUtils;
import com.dortator.orange.util.MessageTextParser;
import com.dortator.orange.util.XhsEmoticonsKeyBoard;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class PrivateMsgDetail extends DortaTor {

    /**
     * Page number appended to the history request URL; it starts at 1.
     */
    int page = 1;

    /**
     * Exposed through getPageSize and setPageSize; it starts at 1 and is not otherwise read in
     * this class.
     */
    int pageSize = 1;

    public boolean refreshing = false;

    public EditText inputField;

    public View inputBar;

    /**
     * The adapter created in onCreate is given this same array.
     */
    JSONArray messages;

    PrivateMsgDetailAdapter adapter;

    PullToRefreshListView listView;

    PopupWindow popupWindow;
    EmoticonsEditText chatEditText;
    private LinearLayout optsLayout;
    String toUid;
    private String title;
    private TextView titleView;


    XhsEmoticonsKeyBoard emoticonKeyboard;

    /**
     * Wraps the page-loading class and both callbacks in an EmoticonPageInstantiator;
     * createEmojiPage below passes EmoticonLoader and no CommentCallback.
     */
    public static EmoticonPageSource<EmoticonPageEntity> createEmojiPageFor(
            Class clazz, CommentCallback fromAdapter,
            EmoticonCallback<Object> callback) {
        return new EmoticonPageInstantiator(clazz, fromAdapter, callback);
    }

    public static EmoticonPageSource<EmoticonPageEntity> createEmojiPage(EmoticonCallback<Object> callback) {
        return createEmojiPageFor(EmoticonLoader.class, null, callback);
    }

    /**
     * Invokes the public constructor at the given index with the given arguments.
     */
    public static Object instantiateByConstructor(Class<?> clazz, int num, Object... args) throws
            IllegalAccessException, InstantiationException, InvocationTargetException {

        // getConstructors returns only public constructors. An index past the end throws
        // ArrayIndexOutOfBoundsException, and an exception thrown by the constructor itself
        // arrives wrapped in InvocationTargetException.
        @SuppressWarnings("unchecked")
        Constructor<Object>[] ctors = (Constructor<Object>[]) clazz.getConstructors();

        return ctors[num].newInstance(args);
    }


    /**
     * Shorthand for the constructor at index 0 of the array that getConstructors returns.
     */
    public static Object instantiate(Class<?> clazz, Object... args) throws IllegalAccessException,
            InstantiationException, InvocationTargetException {
        return instantiateByConstructor(clazz, 0, args);
    }

    /**
     * Calls show on the detail root view, then fetches the page named by the page field for toUid;
     * DetailMessagesHandler receives the response.
     */
    final void loadMessages() {

        show(null, R.id.private_msg_detail);

        getHttpData(activity.getString(R.string.url_msg_private_detail) +"&touid="+toUid+ "&page=" + page,
                new DetailMessagesHandler(this));
    }

    private void setupRefresh(final PullToRefreshListView listView) {
        listView.setOnRefreshListener(new DetailRefreshListener(this, listView));

    }

    /**
     * Adds one page set holding every entry of EmojiTable.emojis, with a line count of 3, a row
     * count of 7, the delete button in the LAST position and the icon_emoji drawable as its icon.
     * Taps are reported through an EmojiDisplayCallback built around fromAdapter.
     */
    public static void setupEmojiKeyboard(EmoticonAdapter adapter, Context context, CommentCallback fromAdapter) {

        ArrayList emojis = new ArrayList<>();

        Collections.addAll(emojis, EmojiTable.emojis);

        adapter.addPageSet(new EmoticonKeyboardBuilder()
                .setLineCount(3)
                .setRowCount(7)
                .setEmoticons(emojis)
                .setPageLoader(createEmojiPage(new EmojiDisplayCallback(fromAdapter)))
                .setDelButtonStatus(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIconUri(ImageBase.Scheme.DRAWABLE.toUri("icon_emoji"))
                .build());

    }


    // Replaces emoji characters and emoticon tags with <img> tags, then sends the message.
    void formatMessage(String content) {

        String msg = content;

        // Empty or null content returns without sending anything and without showing a toast.
        if(!TextUtils.isEmpty(content)) {

           new MessageTextParser().parse(msg);

            // The matcher scans the original text while msg is rebuilt by each replacement.
            // Because replace swaps every copy of the matched emoji, a later match of the same
            // emoji finds nothing left to change.
            Matcher matcher2 = EmojiMatcher.match(msg.toString().substring(0, msg.length()));
               if (matcher2 != null) {

                while (matcher2.find()) {
                    String code2 = matcher2.group();
                    // Emojis are compared by the hex of their first code point, ignoring case. For
                    // example, if the match's first code point equals that of table entry 5, every
                    // copy becomes an img tag whose source ends in emoji_5. The break makes the
                    // first matching entry win.
                    String the2 = Integer.toHexString(Character.codePointAt(code2, 0));
                       for (int i2 = 0; i2 < EmojiTable.emojis.length; i2++) {
                        if (Integer
                                .toHexString(Character.codePointAt(EmojiTable.emojis[i2].code, 0))
                                .equalsIgnoreCase(the2)) {
                            msg = msg.replace(matcher2.group(),
                                    "<img src='" + "http://dortator.emoji_" + i2 + "'/>");
                            break;
                               }
                           }
                       }
                   }
                   // Next, each emoticon tag i, from 0 up to the size of EmoticonMapping.entries,
                   // is replaced by an img tag built from imageNames at the same index. This means
                   // tags and imageNames must line up with entries and be at least that long.
                   for (int i = 0; i < EmoticonMapping.entries.size(); i++) {
                       if (msg.contains(EmoticonMapping.tags[i])) {
                           msg = msg.replace(EmoticonMapping.tags[i], "<img src='" + "http://dortator."
                                   + EmoticonMapping.imageNames[i] + "'/>");
            }
               }

                // toSpannedText sends the converted markup, not the raw text.
                toSpannedText(msg);
        }
    }

    /**
     * Prefixes [img] to a non-empty message and routes it through formatMessage, so it gets the
     * same emoji conversion and send checks as typed text.
     */
    final void sendImageMessage(final String message) {

        if(!TextUtils.isEmpty(message)){
            String msg ="[img]"+ message;

            formatMessage(msg);
        }

    }

    /**
     * Builds a new popup on every call, with follow, report, block and cancel actions bound to
     * listeners that receive this activity, and stores it in popupWindow. The popup is as wide as
     * its parent, as tall as its content, focusable, and pinned to the bottom of the detail root.
     */
    final void showMorePopup() {

        LayoutInflater layoutInflater = LayoutInflater.from(activity);

        View myView = layoutInflater.inflate(R.layout.pop_private_msg, null);

        myView.findViewById(R.id.private_pop_tv_guanzhu).setOnClickListener(new FollowClickListener(this));

        myView.findViewById(R.id.private_pop_tv_jubao).setOnClickListener(new ReportClickListener(this));

        myView.findViewById(R.id.private_pop_tv_lahei).setOnClickListener(new BlockClickListener(this));


        myView.findViewById(R.id.main_pop_tv_cancle).setOnClickListener(new PopupCancelClickListener(this));

        popupWindow = new PopupWindow(myView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // As an ARGB int, -1 is opaque white. A non-null background is what lets a focusable
        // PopupWindow close on outside touches and Back on older platform versions.
        ColorDrawable dw = new ColorDrawable(-1);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation((View) activity.findViewById(R.id.private_msg_detail), Gravity.BOTTOM, 0, 0);
    }

    private void setupInputBar() {
        initChatInput();
    }

    /**
     * 初始化Input Window
     */
    private void initChatInput() {
        // Requires emoticonKeyboard to be set first, which onCreate does just before calling
        // setupInputBar. The chat field takes focus at once, and both emoticon filters are added
        // to it.
        chatEditText = emoticonKeyboard.getEtChat();
        chatEditText.setFocusable(true);
        chatEditText.setFocusableInTouchMode(true);
        chatEditText.requestFocus();
        chatEditText.addEmoticonFilter(new EmoticonFilter());
        chatEditText.addEmoticonFilter(new EmoticonSpanFilter());
        chatEditText.setHint("发表私信。。。");

        // The adapter first gets the emoji page set, then whatever EmoticonKeyboardConfigurer
        // adds, and only after that is it handed to the keyboard.
        EmoticonAdapter adapter = new EmoticonAdapter();
        PrivateMsgDetail.setupEmojiKeyboard(adapter, PrivateMsgDetail.this, emojiListener);
        EmoticonKeyboardConfigurer.configure(adapter, PrivateMsgDetail.this, emojiListener);

        emoticonKeyboard.setAdapter(adapter);

        emoticonKeyboard.getBtnSend().setOnClickListener(new KeyboardSendClickListener(this));

    }

    /**
     * Created by a field initializer, so it already exists when onCreate reaches initChatInput and
     * passes it to both adapter setup calls.
     */
    CommentCallback emojiListener = new DetailEmoticonCallback(this);

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Feeds a synthetic DEL key-down straight to the field's onKeyDown, so the field deletes as it
     * would for a hardware backspace; no key-up is sent.
     */
    public void sendBackspace(EditText edit) {

        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);

        edit.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    /**
     * Sends one message. With no DataX.currentUser it shows a login toast and stops, and empty
     * content shows a toast and stops. Otherwise it posts touid plus the content passed through
     * stripLinks, while SendMessageHandler gets the unstripped content.
     */
    public void toSpannedText(String content) {

        if(DataX.currentUser ==null){

            activity.showToast("登录后才可以参与");
            return;
        }

        if (TextUtils.isEmpty(content)) {
            activity.showToast("内容不能为空");
            return;
        }

        show(null, R.id.private_msg_detail);

        String url = activity.getString(R.string.url_add_msg_private);
        Map<String, String> params = new HashMap<String, String>();
        params.put("touid", toUid);
        params.put("content", stripLinks(content));

        activity.postHttpData(url, params, new SendMessageHandler(this, content));

    }

    public int getPage() {
        return page;
    }

    /**
     * Sets up the footer input separately from the emoticon keyboard: a text watcher and focus
     * listener on the field, a face toggle button, a hidden image button, and one listener per
     * face icon.
     */
    public void initFooter() {

        inputField = (EditText) findViewById(R.id.footer_input);
        inputField.setHint("输入您想要说的内容...");

        inputField.addTextChangedListener(new TextWatches(this, inputField));

        inputField.setOnFocusChangeListener(new FooterFocusChangeListener(this));


        ((ImageButton) findViewById(R.id.footer_btn_face)).setOnClickListener(new FaceButtonClickListener(this, inputField));

        ((ImageButton)findViewById(R.id.footer_btn_imgs)).setVisibility(View.GONE);

        LinearLayout facesLayout = (LinearLayout) findViewById(R.id.footer_view_face);

        // Each face's listener gets its row index i and column index j in the grid. Every child of
        // footer_view_face must be a LinearLayout and every grandchild an ImageView, or the casts
        // throw.
        for (int i = 0; i < facesLayout.getChildCount(); i++) {
            LinearLayout line = (LinearLayout) facesLayout.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                ImageView face = (ImageView) line.getChildAt(j);
                face.setOnClickListener(new FaceItemClickListener(this, i, j));
            }
        }

        ((Button) findViewById(R.id.footer_send)).setOnClickListener(new FooterSendClickListener(this));

    }

    /**
     * In full-screen mode the emoticon keyboard sees each key event first, and normal dispatch
     * runs only if the keyboard declines it; otherwise events go straight to normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        boolean ret = false;

        if (KeyboardUtils.isFullScreen(this)) {
            ret = emoticonKeyboard.handleKeyEvent(event);
            if (!ret) {

                ret = super.dispatchKeyEvent(event);
            }
        } else {

            ret = super.dispatchKeyEvent(event);
        }

        return ret;
    }


    /**
     * Acts only on request 3600 with data, and does not consult resultCode. A verification of
     * "true" reloads the history when the tag is privatemsgdetail, "false" finishes the activity,
     * and any other value does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(data != null) {
            if (requestCode == 3600) {
                String verification = data.getStringExtra("verification");
                String tag = data.getStringExtra("tag");
                if(verification.equals("true")){

                    if(tag != null && tag.equals("privatemsgdetail")) {

                        loadMessages();
                    }
                }else if(verification.equals("false")){

                    activity.finish();
                }
            }
        }


    }
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_private_msgdetail);

        // title and touid come from the launching intent, and every request this screen makes uses
        // toUid.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        toUid = intent.getStringExtra("touid");
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText(title);
        messages = new JSONArray();
        listView = (PullToRefreshListView) findViewById(R.id.private_msgdetail);
        optsLayout = (LinearLayout) findViewById(R.id.opts);
        inputBar = findViewById(R.id.input);

        adapter = new PrivateMsgDetailAdapter(activity, messages);
        listView.setAdapter(adapter);
        // Only pulling from the start of the list is enabled, so the refresh listener, which also
        // receives the list view, is the only pull path.
        listView.setMode(Mode.PULL_FROM_START);
        setupRefresh(listView);

        // The first load starts before the footer and keyboard are set up; its response comes back
        // later through DetailMessagesHandler.
        loadMessages();

        initFooter();

        optsLayout.setOnClickListener(new DetailOptsClickListener(this));

        emoticonKeyboard = ((XhsEmoticonsKeyBoard) findViewById(R.id.ek_bar));
        setupInputBar();

        listView.getRefreshableView().setOnTouchListener(new MessageListTouchListener(this));

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Resets the emoticon keyboard each time the screen is paused.
        emoticonKeyboard.reset();
    }

}
