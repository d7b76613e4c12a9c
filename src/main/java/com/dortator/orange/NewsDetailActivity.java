/*
 * Shows the detail screen for one post and the comments under it. onCreate reads title, type and
 * tid from the launching Intent, sets up the emoticon keyboard, and puts a header and a footer
 * around a comment ListView whose adapter shares the commentData array. It then requests the
 * detail. bindDetail fills the author, content, images and the four reaction and reward user
 * lists, and starts the first comment page. Outgoing comments go through toSpannedText, which
 * turns emoji and emoticon codes into img tags, and then through postComment, which reads the
 * reply target from the comment adapter. Agree and disagree votes, and reward gifts, post forms
 * whose reset flag is chosen from the detail's astatus. Each HTTP response is handed to a listener
 * or callback object built with this activity.
 */
package com.dortator.orange;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.dortator.orange.adapter.DetailCommentAdapter;
import com.dortator.orange.adapter.TextWatches;
import com.dortator.orange.data.Detail;
import com.dortator.orange.util.CommentCallback;
import com.dortator.orange.util.EmoticonAdapter;
import com.dortator.orange.util.EmoticonCallback;
import com.dortator.orange.util.EmoticonFilter;
import com.dortator.orange.util.EmoticonKeyboardBuilder;
import com.dortator.orange.util.EmoticonKeyboardConfigurer;
import com.dortator.orange.util.EmoticonLoader;
import com.dortator.orange.util.EmoticonPageSource;
import com.dortator.orange.util.EmoticonMapping;
import com.dortator.orange.util.EmoticonPageEntity;
import com.dortator.orange.util.EmoticonPageEntity.DelBtnStatus;
import com.dortator.orange.util.EmoticonSpanFilter;
import com.dortator.orange.util.EmoticonsEditText;
import com.dortator.orange.util.EmojiMatcher;
import com.dortator.orange.util.EmojiTable;
import com.dortator.orange.util.ImageBase.Scheme;
import com.dortator.orange.util.KeyboardUtils;
import com.dortator.orange.util.PortalView;
import com.dortator.orange.util.TextSanitizer;
import com.dortator.orange.util.TopView;
import com.dortator.orange.util.XhsEmoticonsKeyBoard;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Holds the screen state that the listener and callback objects read back through the reference
 * each of them receives as this.
 */
public class NewsDetailActivity extends DortaTor {

    // 当前Activity名称
    private String TAG = NewsDetailActivity.class.getSimpleName();

    private TopView topView;
    private String title;
    /**
     * 详情类型
     */
    String type;
    /**
     * 发布ID
     */
    String tid;
    Detail lastDetail;
    /**
     * 评论Adapter
     */
    DetailCommentAdapter commentAdapter;
    //评论列表的总结构数据
    JSONArray commentData;
    //评论列表
    private ListView commentList;
    //列表的headerview
    LinearLayout headerView;
    //footerview用来加载数据时的提示
    LinearLayout footerView;

    //加入表情功能的键盘
    XhsEmoticonsKeyBoard emojiKeyboard;

    //发布评论的输入框
    EmoticonsEditText commentInput;
    //这篇文章的作者id
    public String uid;
    //评论列表当前页码
    public int page;
    public int totalPage;
    //文章的详细数据
    Detail detail;

    /**
     * Convenience overload that builds the page source with EmoticonLoader as the class and no
     * CommentCallback.
     */
    public static EmoticonPageSource<EmoticonPageEntity> createEmoticonPageBuilder(EmoticonCallback<Object>
                                                                                        callback) {
        return createEmoticonPageBuilder(EmoticonLoader.class, null, callback);
    }

    /**
     * Wraps the class and both callbacks in an EmoticonPageRequest, which is what the emoticon
     * pager uses to build each page view.
     */
    public static EmoticonPageSource<EmoticonPageEntity> createEmoticonPageBuilder(final Class<?> clazz, final
            CommentCallback commentCallback, EmoticonCallback<Object> callback) {
        return new EmoticonPageRequest(clazz, commentCallback, callback);
    }

    /**
     * Calls the public constructor at position idx in getConstructors() with args. The JDK gives
     * that array no defined order, so idx 0 only names a fixed constructor when the class has a
     * single public one. An idx past the end throws ArrayIndexOutOfBoundsException, and args that
     * don't match the constructor throw IllegalArgumentException.
     */
    public static Object instantiate(Class<?> clazz, int idx, Object... args) throws IllegalAccessException,
            InstantiationException, InvocationTargetException
    {
        return clazz.getConstructors()[idx].newInstance(args);
    }

    public static Object instantiate(Class<?> clazz, Object... args) throws IllegalAccessException,
            InstantiationException, InvocationTargetException {
        // Uses the first entry of getConstructors(), which is the sole constructor for a class
        // with only one public constructor.
        return instantiate(clazz, 0, args);
    }

    //同感按钮
    ImageView agreedBtn;
    //无感按钮
    ImageView notAgreedBtn;
    //积分打赏的点击
    ImageView jifenBtn;
    //橙豆打赏的点击
    ImageView judouBtn;
    //同感用户列表
    LinearLayout agreedListLayout;
    //无感用户列表
    LinearLayout notAgreedListLayout;
    //积分打赏用户列表
    LinearLayout jifenListLayout;
    //橙豆打赏用户列表
    LinearLayout judouListLayout;
    //显示详细打赏的tab
    LinearLayout statusLayout;

    TextView czNumText;
    TextView dataEmptyText;

    //当前点中的tab
    int lastTab;
    /**
     * While refreshTabColors runs, currentTab still holds the tab being left and lastTab holds the
     * tab being opened. showTab then copies the new index into currentTab, so both fields are
     * equal between switches.
     */
    int currentTab;


    /**
     * Inflates one avatar cell, sets its image and VIP badge, and appends it to parentview; vip
     * must be non-null, since equals is called on it. With first true, the cell is inserted at the
     * front, tagged true, and the row is trimmed to five cells. For example, a row holding five
     * avatars grows to six, and the cell now at index 5 (the former last one) is removed. The true
     * tag is what removeOwnAvatar later uses to recognise a cell added this way.
     */
    private void addUserAvatar(final int type, LinearLayout parentview, String thumb, final String uid, String vip,
                               boolean first) {
        LinearLayout itemlayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout
                .activity_onuser_item, null);
        com.dortator.orange.util.PortalView useravatar = (PortalView) itemlayout.findViewById(R.id.agreeduserthumb);
        useravatar.setImageURI(thumb, uid);
        if (vip.equals("1")) {
            useravatar.setVip(true);
        } else {
            useravatar.setVip(false);
        }

        if (first) {
            parentview.addView(itemlayout, 0);
            itemlayout.setTag(true);
            if (parentview.getChildCount() > 5) {
                parentview.removeViewAt(5);
            }
        } else {
            parentview.addView(itemlayout);
        }
    }


    /**
     * Copies EmojiTable.emojiArray into a list and registers it as one emoticon set. It lays the
     * set out 3 rows by 7 columns, so 21 cells per page, with the delete button in the last cell.
     * Pages are built through createEmoticonPageBuilder, and the given callback is wrapped in
     * EmoticonInsertCallback so a tapped emoji reaches the comment input.
     */
    public static void setupEmoticons(EmoticonAdapter adapter, Context context, CommentCallback callback) {
        ArrayList emojiList = new ArrayList<>();
        Collections.addAll(emojiList, EmojiTable.emojiArray);

        adapter.add(new EmoticonKeyboardBuilder().setRows(3).setColumns(7).setEmoticonList(emojiList)
                .setPageViewBuilder(NewsDetailActivity.createEmoticonPageBuilder(new EmoticonInsertCallback(callback)))
                .setShowDelBtn(DelBtnStatus.LAST)
                .setIconUri(Scheme.DRAWABLE.toUri("icon_emoji")).build());
    }

    //将回复的表情字符串转换为html可用的并发送评论
    void toSpannedText(String content) {
        // The checks run in order: empty text gets a prompt, a missing current user gets a login
        // prompt, and an incomplete profile opens PerfectDataActivity. Only after all three pass
        // is the text converted and posted.
        if (!TextUtils.isEmpty(content)) {
            if (DataX.currentUser == null) {
                activity.showToast("登录后才可以参与");
            } else {
                if (!DataX.isProfileComplete(activity)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, PerfectDataActivity.class);
                    activity.startActivity(intent);
                } else {
                    TextSanitizer sanitizer = new TextSanitizer();
                    content = sanitizer.sanitize(content);
                    String path = "http://dortator.";
                    // The matcher scans a copy of the sanitized text as it was before any
                    // replacement. String.replace swaps every occurrence of a matched emoji at
                    // once, so a later match of the same emoji finds nothing left to change.
                    Matcher unicodeMat = EmojiMatcher.match(content.toString().substring(0, content
                            .length()));
                    if (null != unicodeMat) {
                        while (unicodeMat.find()) {
                            String group = unicodeMat.group();
                            // An emoji is identified only by its first code point in hex. The
                            // first table entry whose emoji starts with the same code point wins:
                            // if that is entry 3, every occurrence becomes an img tag named
                            // emoji_3. A match with no table entry is left as it is.
                            String hexCode = Integer.toHexString(Character.codePointAt(group, 0));
                            for (int j = 0; j < EmojiTable.emojiArray.length; j++) {
                                if (Integer.toHexString(Character.codePointAt(EmojiTable.emojiArray[j].emoji, 0))
                                        .equalsIgnoreCase(hexCode)) {
                                    content = content.replace(group, "<img src='" + path + "emoji_" + j + "'/>");
                                    break;
                                }
                            }
                        }
                    }
                    // The loop runs to entries.size() and indexes codes and imageNames with the
                    // same i, so all three must be aligned and at least that long. Each code found
                    // in the text is replaced everywhere by an img tag using the image name at the
                    // same index.
                    for (int i = 0; i < EmoticonMapping.entries.size(); i++) {
                        if (content.contains(EmoticonMapping.codes[i])) {
                            content = content.replace(EmoticonMapping.codes[i], "<img src='" + path + EmoticonMapping
                                    .imageNames[i] + "'/>");
                        }
                    }
                    postComment(content);
                }
            }
        } else {
            activity.showToast("请输入评论内容");
        }
    }

    //发送图片评论
    void sendImageComment(String filepath) {
        // Marks the path with an [img] prefix and sends it through toSpannedText, so image
        // comments pass the same empty, login and profile checks as text comments. An empty path
        // is dropped without a message.
        if (!TextUtils.isEmpty(filepath)) {
            String commentcontent = "[img]" + filepath;
            toSpannedText(commentcontent);
        }
    }

    private void initTopView() {
        topView.setTitle(title);
        topView.setIVRight(R.drawable.a_share);
        topView.setIV2Right(R.drawable.a_fun_more);
        // The first right-hand icon, the share drawable, gets MoreClickListener; the second, the
        // more drawable, gets FunMoreClickListener.
        topView.setIvOnClickListener(new MoreClickListener(this));
        topView.setIv2OnClickListener(new FunMoreClickListener(this));
    }

    /**
     * Looks the four user lists up by id on every call and hides all of them; callers then show
     * the one matching the active tab.
     */
    private void hideUserLists() {
        LinearLayout agreedList = (LinearLayout) findViewById(R.id.user_list_agreed);
        LinearLayout disagreedList = (LinearLayout) findViewById(R.id.user_list_noagreed);
        LinearLayout jifenList = (LinearLayout) findViewById(R.id.user_list_jifen);
        LinearLayout judouList = (LinearLayout) findViewById(R.id.user_list_judou);
        agreedList.setVisibility(View.GONE);
        disagreedList.setVisibility(View.GONE);
        jifenList.setVisibility(View.GONE);
        judouList.setVisibility(View.GONE);
    }

    private void setupListListeners() {
        commentList.setOnTouchListener(new CommentListTouchListener(this));
        commentList.setOnScrollListener(new CommentListScrollListener(this));
    }

    /**
     * Pins the keyboard bar to the bottom of its RelativeLayout parent with no margin.
     */
    private void initKeyboard() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emojiKeyboard.getLayoutParams();
        layoutParams.alignWithParent = true;
        layoutParams.bottomMargin = 0;
        emojiKeyboard.setLayoutParams(layoutParams);

        // Takes the keyboard's own chat field as the comment input and focuses it. The two filters
        // are added to this field, so text typed or pasted there passes through both.
        commentInput = emojiKeyboard.getEtChat();
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        commentInput.requestFocus();
        commentInput.addEmoticonFilter(new EmoticonFilter());
        commentInput.addEmoticonFilter(new EmoticonSpanFilter());

        // One adapter receives this file's emoji set first and then the sets added by
        // EmoticonKeyboardConfigurer, both bound to commentCallback, before it is attached to the
        // keyboard.
        EmoticonAdapter adapter = new EmoticonAdapter();
        setupEmoticons(adapter, this, commentCallback);
        EmoticonKeyboardConfigurer.setupEmoticons(adapter, this, commentCallback);
        emojiKeyboard.setAdapter(adapter);
        emojiKeyboard.getBtnSend().setOnClickListener(new NewsSendClickListener(this));
    }

    /**
     * A field initializer, so it is already set at construction time, when initKeyboard passes it
     * to both emoticon setups during onCreate.
     */
    CommentCallback commentCallback = new NewsDetailCallback(this);


    final void showDetailOptions() {
        View detailOpts = findViewById(R.id.detail_opts);
        // Does nothing when the options layout is not in the current view tree.
        if (detailOpts != null) {
            detailOpts.setVisibility(View.VISIBLE);
            TextView shoucang = (TextView) detailOpts.findViewById(R.id.btn_shoucang);
            shoucang.setOnClickListener(new CollectClickListener(this, detailOpts));

            TextView report = (TextView) detailOpts.findViewById(R.id.btn_report);
            report.setOnClickListener(new NewsReportClickListener(this, detailOpts));

            TextView delete = (TextView) detailOpts.findViewById(R.id.btn_delete);
            // The delete button is shown and wired only when the stored manager preference is "1"
            // or "2". For any other value it keeps the visibility it has in the layout and gets no
            // listener.
            if (getPref("manager").equals("1") || getPref("manager").equals("2")) {
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new DeleteClickListener(this, detailOpts));
            }

            TextView close = (TextView) detailOpts.findViewById(R.id.btn_close);
            close.setOnClickListener(new OptionsCloseListener(this, detailOpts));

            detailOpts.setOnClickListener(new OptionsBackgroundListener(this, detailOpts));
        }
    }

    /**
     * Builds the comment form from the post type, the content after stripLinks, and the post id as
     * obj_id.
     */
    private void postComment(final String comment) {
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("type", type);
        postData.put("content", stripLinks(comment));
        postData.put("obj_id", tid);
        // When the adapter is in reply mode (comment_type 1) and has a selected comment, that
        // comment's id, uid and nickname go out as the parent fields. If a reply within that
        // thread is also selected, its id, uid and nickname go out as the reply fields. The "" +
        // concatenation turns a missing id or uid into the text "null" rather than a null map
        // value.
        if (commentAdapter.getComment_type() == 1 && commentAdapter.getCommentdata() != null) {
            postData.put("parent_id", "" + commentAdapter.getCommentdata().getString("id"));
            postData.put("parent_uid", "" + commentAdapter.getCommentdata().getString("uid"));
            postData.put("parent_nickname", commentAdapter.getCommentdata().getString("nickname"));
            if (commentAdapter.getReplydata() != null) {
                postData.put("reply_id", "" + commentAdapter.getReplydata().getString("id"));
                postData.put("reply_uid", "" + commentAdapter.getReplydata().getString("uid"));
                postData.put("reply_nickname", commentAdapter.getReplydata().getString("nickname"));

            }
        }

        activity.showLoading(null, R.id.detail);
        // The spinner covers the detail view until CommentSubmitCallback handles the response.
        activity.postHttpData(activity.getString(R.string.url_add_comment), postData, new CommentSubmitCallback(this));
    }


    /**
     * Each tab layout holds its label TextView as child 0 and an indicator as child 1. For
     * example, going from tab 0 to tab 2 greys the label and hides the indicator of tab 0, then
     * darkens the label and shows the indicator of tab 2. Both indexes must be within the four
     * entries filled in onCreate.
     */
    public void refreshTabColors() {
        RelativeLayout oldTab = tabLayouts.get(currentTab);
        ((TextView) oldTab.getChildAt(0)).setTextColor(Color.parseColor("#999999"));
        oldTab.getChildAt(1).setVisibility(View.INVISIBLE);
        RelativeLayout currentTabLayout = tabLayouts.get(lastTab);
        ((TextView) currentTabLayout.getChildAt(0)).setTextColor(Color.parseColor("#333333"));
        currentTabLayout.getChildAt(1).setVisibility(View.VISIBLE);
    }

    /**
     * Tags 1 to 4 open tab indexes 0 to 3 (agreed, not agreed, points, beans); any other tag
     * changes nothing. Each branch shows the count text, and when the count string from the detail
     * is exactly "0" it hides the user row and the status bar and shows the empty message instead.
     */
    public void showTab(int tag) {
        if (tag == 1) {
            lastTab = 0;
            refreshTabColors();
            currentTab = 0;
            hideUserLists();
            czNumText.setText(detail.agreed + "人同感");
            if (detail.agreed.equals("0")) {
                agreedListLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.GONE);
                dataEmptyText.setVisibility(View.VISIBLE);
            } else {
                agreedListLayout.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.VISIBLE);
                dataEmptyText.setVisibility(View.GONE);
            }
        } else if (tag == 2) {
            lastTab = 1;
            refreshTabColors();
            currentTab = 1;
            hideUserLists();
            czNumText.setText(detail.not_agreed + "人无感");
            if (detail.not_agreed.equals("0")) {
                notAgreedListLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.GONE);
                dataEmptyText.setVisibility(View.VISIBLE);
            } else {
                notAgreedListLayout.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.VISIBLE);
                dataEmptyText.setVisibility(View.GONE);
            }
        } else if (tag == 3) {
            lastTab = 2;
            refreshTabColors();
            currentTab = 2;
            hideUserLists();
            czNumText.setText(detail.ireward_num + "人打赏积分");
            if (detail.ireward_num.equals("0")) {
                jifenListLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.GONE);
                dataEmptyText.setVisibility(View.VISIBLE);
            } else {
                jifenListLayout.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.VISIBLE);
                dataEmptyText.setVisibility(View.GONE);
            }
        } else if (tag == 4) {
            lastTab = 3;
            refreshTabColors();
            currentTab = 3;
            hideUserLists();
            czNumText.setText(detail.mreward_num + "人打赏桔豆");
            if (detail.mreward_num.equals("0")) {
                judouListLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.GONE);
                dataEmptyText.setVisibility(View.VISIBLE);
            } else {
                judouListLayout.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.VISIBLE);
                dataEmptyText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The dialog offers three choices: cancel, disagree under the real name, or disagree
     * anonymously. Each choice listener gets the tab, the vote value, the tapped button and the
     * dialog, so it can dismiss the dialog and submit the vote.
     */
    public void showAnonymousDialog(final int tab, final int agreedResult, final View thisBtn) {
        //弹出匿名的提示
        final Dialog dialog = new Dialog(activity, R.style.Dialog);
        View anoview = activity.getLayoutInflater().inflate(R.layout.dialog_anonymous, null);
        anoview.findViewById(R.id.anonymous_cancle).setOnClickListener(new AnonymousCancelListener(this, dialog));
        anoview.findViewById(R.id.real_noagress).setOnClickListener(new RealNoAgreeListener(this, tab, agreedResult,
                thisBtn, dialog));
        anoview.findViewById(R.id.anonymous_noagress).setOnClickListener(new AnonymousNoAgreeListener(this, tab,
                agreedResult, thisBtn, dialog));

        // 321 by 224 dp is converted to pixels for the current screen, and the same size is used
        // by the peep and give dialogs.
        dialog.setContentView(anoview, new RelativeLayout.LayoutParams(DataX.dip2px((Context) activity, 321f), DataX
                .dip2px((Context) activity, 224f)));
        dialog.show();
    }

    /**
     * Posts a vote, where agreedResult 1 means agree and 2 means disagree, and isPublic is sent as
     * given.
     */
    public void submitAgree(int tab, int agreedResult, String isPublic, final View thisBtn) {
        String posturl = activity.getString(R.string.url_circle_agree);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("type", type);
        postData.put("id", tid);
        postData.put("agreed", "" + agreedResult);
        postData.put("duid", uid);
        postData.put("is_public", isPublic);
        //0表示没点过  1表示同感  2表示无感
        if (detail.astatus.equals("0")) {
            postData.put("reset", "1");
        } else if (detail.astatus.equals("1")) {
            if (agreedResult == 1) {
                postData.put("reset", "0");
            } else if (agreedResult == 2) {
                postData.put("reset", "1");
            }
        } else if (detail.astatus.equals("2")) {
            if (agreedResult == 1) {
                postData.put("reset", "1");
            } else if (agreedResult == 2) {
                postData.put("reset", "0");
            }
        }
        // The tapped button is made unclickable before the request, and the same view is handed to
        // AgreeCallback together with the vote.
        thisBtn.setClickable(false);
        showLoading(null, R.id.detail);
        activity.postHttpData(posturl, postData, new AgreeCallback(this, thisBtn, agreedResult));
    }

    /**
     * A visitor with no current user is sent to login. An agree vote is refused only when the user
     * already disagreed, and is otherwise posted publicly. A first disagree vote (astatus "0")
     * goes through the anonymous-choice dialog. A disagree vote after agreeing is refused, and a
     * repeated disagree vote is posted directly with reset 0.
     */
    public void onAgreeClick(int agreedResult, final View thisBtn) {
        if (DataX.currentUser == null) {
            activity.openLogin();
        } else {
            if (agreedResult == 1) {
                if (detail.astatus.equals("2")) {
                    activity.showToast("不可重复提交");
                } else {
                    submitAgree(lastTab, agreedResult, "1", thisBtn);
                }
            } else if (agreedResult == 2) {
                if (detail.astatus.equals("0")) {
                    showAnonymousDialog(lastTab, agreedResult, thisBtn);
                } else if (detail.astatus.equals("1")) {
                    activity.showToast("不可重复提交");
                } else if (detail.astatus.equals("2")) {
                    submitAgree(lastTab, agreedResult, "1", thisBtn);
                }
            }
        }
    }

    /**
     * type is 1 for points and 2 for beans, matching showGiveDialog. The amount goes out as given
     * together with the author's uid and the post id, and RewardCallback receives the same type.
     */
    public void giveReward(final int type, String num) {
        String postUrl = getString(R.string.url_give);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("type", "" + type);
        postData.put("num", num);
        postData.put("touid", uid);
        postData.put("tid", tid);
        showLoading(null, R.id.detail);
        postHttpData(postUrl, postData, new RewardCallback(this, type));

    }

    ImageView integralSubtract;
    ImageView integralAdd;

    /**
     * Feeds a single key-down DEL event straight to the field's onKeyDown, which deletes like one
     * backspace press; no key-up event follows.
     */
    public void sendBackspace(EditText editText) {
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
    }


    public void showPeepDialog() {
        //弹出偷看的提示
        final Dialog dlg = new Dialog(activity, R.style.Dialog);
        View anoview = activity.getLayoutInflater().inflate(R.layout.dialog_peep, null);
        anoview.findViewById(R.id.peep_cancle).setOnClickListener(new PeepCancelListener(this, dlg));
        anoview.findViewById(R.id.peep_ok).setOnClickListener(new PeepOkListener(this, dlg));

        dlg.setContentView(anoview, new RelativeLayout.LayoutParams(DataX.dip2px((Context) activity, 321f), DataX
                .dip2px((Context) activity, 224f)));
        dlg.show();
    }

    /**
     * Without a current user, only the login screen opens. Otherwise, type 1 shows the points icon
     * and title and type 2 shows the beans icon and title; any other type keeps the layout
     * defaults.
     */
    public void showGiveDialog(final int type) {
        if (DataX.currentUser == null) {
            activity.openLogin();
        } else {
            final Dialog dlg = new Dialog(activity, R.style.Dialog);
            View dlgview = activity.getLayoutInflater().inflate(R.layout.dialog_give_integral, null);
            ImageView coins = (ImageView) dlgview.findViewById(R.id.give_icon);
            TextView coname = (TextView) dlgview.findViewById(R.id.give_title);
            if (type == 1) {
                coins.setImageResource(R.drawable.a_give_integral);
                coname.setText("请选择打赏积分数量");
            } else if (type == 2) {
                coins.setImageResource(R.drawable.a_orange_bean);
                coname.setText("请选择打赏桔豆数量");
            }

            final TextView number = (TextView) dlgview.findViewById(R.id.integral_count);
            // Both stepper buttons share the count TextView, and their listeners get 1 for
            // subtract and 2 for add. The fields are reassigned every time the dialog opens, so
            // they always refer to the latest dialog's buttons.
            integralSubtract = (ImageView) dlgview.findViewById(R.id.integral_subtract);
            integralSubtract.setOnClickListener(new IntegralStepListener(this, 1, number));
            integralAdd = (ImageView) dlgview.findViewById(R.id.integral_add);
            integralAdd.setOnClickListener(new IntegralStepListener(this, 2, number));
            dlgview.findViewById(R.id.peep_cancle).setOnClickListener(new DialogCancelListener(this, dlg));
            // The confirm listener gets the count view, the reward type and the dialog, so it can
            // read the chosen amount when tapped.
            dlgview.findViewById(R.id.peep_ok).setOnClickListener(new RewardOkListener(this, number, type, dlg));

            dlg.setContentView(dlgview, new RelativeLayout.LayoutParams(DataX.dip2px((Context) activity, 321f), DataX
                    .dip2px((Context) activity, 224f)));

            dlg.show();
        }
    }

    /**
     * Removes at most one avatar: the first cell that either carries a tag (set only by
     * addUserAvatar with first true) or whose entry at the same index in users has the current
     * uid. users must hold at least as many entries as the row has cells, in the same order.
     */
    public void removeOwnAvatar(LinearLayout avatar, List<Map<String, String>> users) {
        for (int i = 0; i < avatar.getChildCount(); i++) {
            if (avatar.getChildAt(i).getTag() != null || users.get(i).get("uid").equals(getUid())) {
                avatar.removeViewAt(i);
                break;
            }
        }
    }

    /**
     * commentData is the same array handed to DetailCommentAdapter in onCreate, so appending to it
     * and notifying is enough to show the new comments.
     */
    public void appendComments(JSONArray newdata) {
        commentData.addAll(newdata);
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * A null detail leaves the screen unchanged. uid must be assigned before loadComments runs,
     * because the comment URL carries it as muid.
     */
    public void bindDetail(Detail detail, final boolean first) {
        if (detail != null) {
            this.detail = detail;
            uid = detail.uid;
            commentAdapter.setMuid(uid);
            if (first) {
                loadComments(first);
            }
            com.dortator.orange.util.PortalView bookwriter_thumb = (com.dortator.orange.util.PortalView) findViewById
                    (R.id.bookwriter_thumb);
            bookwriter_thumb.setImageURI(detail.thumb, uid);
            if (detail.vip.equals("1")) {
                bookwriter_thumb.setVip(true);
            } else {
                bookwriter_thumb.setVip(false);
            }

            TextView bookwriter_name = (TextView) findViewById(R.id.bookwriter_name);
            bookwriter_name.setText(detail.nickname);
            bookwriter_name.setOnClickListener(new WriterClickListener(this, detail));


            SimpleDraweeView sex = (SimpleDraweeView) findViewById(R.id.bookwriter_sex);
            // An empty sex field hides the icon, and the two known values pick a bundled resource
            // image. Any other value leaves the icon as it was.
            if (detail.sex.equals("")) {
                sex.setVisibility(View.GONE);
            } else if (detail.sex.equals("女")) {
                sex.setImageURI(Uri.parse("res://com.dortator.orange/2130837541"));
            } else if (detail.sex.equals("男")) {
                sex.setImageURI(Uri.parse("res://com.dortator.orange/2130837540"));
            }

            TextView pos = (TextView) findViewById(R.id.bookwriter_addr);
            pos.setText(detail.local);

            // 话题标签
            LinearLayout topicLabelLL = (LinearLayout) findViewById(R.id.topic_label_ll);
            TextView topicLabel = (TextView) findViewById(R.id.topic_label);
            // A missing or empty topic hides its row, but the text and click listener are still
            // set on the hidden label.
            if (detail.topic_name == null || detail.topic_name.equals("")) {
                topicLabelLL.setVisibility(View.GONE);
            }
            topicLabel.setText(detail.topic_name);
            topicLabel.setOnClickListener(new TopicClickListener(this, detail));

            TextView content = (TextView) findViewById(R.id.book_content);
            // Relative links in the content that begin with href="? are given the url_idn prefix,
            // so they resolve against the site address before the HTML is rendered.
            String html = detail.content.replace("href=\"?", "href=\"" + getString(R.string.url_idn));
            activity.setHtmlText(content, html);
            LinearLayout img_layout = (LinearLayout) findViewById(R.id.content_img);
            img_layout.removeAllViews();
            List<String> overview_img = new ArrayList<String>();

            // Builds the thumbnail list used by the image viewer by inserting +c-100-100 before
            // the last extension; for example, a/b.jpg becomes a/b+c-100-100.jpg. Each path needs
            // a dot before its extension for lastIndexOf to find it.
            for (int i = 0; i < detail.img.length; i++) {
                String[] extension = detail.img[i].split("[.]");
                String suffix = extension[extension.length - 1];
                overview_img.add(detail.img[i].substring(0, detail.img[i].lastIndexOf("." + suffix)) + "+c-100-100."
                        + suffix);
            }

            // One clickable cell is added per image, sized through loadSizedImage with the
            // matching img_size entry, so img_size must be at least as long as img. The click
            // listener gets the image index and the full thumbnail list.
            for (int i = 0; i < detail.img.length; i++) {
                LinearLayout individual = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout
                        .detail_img_item, null);
                SimpleDraweeView img_content = (SimpleDraweeView) individual.findViewById(R.id.detailcontent_img);
                img_content.setImageURI(Uri.parse(activity.loadSizedImage(img_content,
                        detail.img[i], detail.img_size[i])));

                img_layout.addView(individual);
                individual.setOnClickListener(new NewsImageClickListener(this, detail, i, overview_img));
            }

            //同感无感图标
            agreedBtn = (ImageView) findViewById(R.id.agreedbtn);
            notAgreedBtn = (ImageView) findViewById(R.id.notagreedbtn);
            jifenBtn = (ImageView) findViewById(R.id.jifenbtn);
            judouBtn = (ImageView) findViewById(R.id.judoubtn);

            //同感、无感、积分、橙豆
            agreedListLayout = (LinearLayout) findViewById(R.id.user_list_agreed);
            notAgreedListLayout = (LinearLayout) findViewById(R.id.user_list_noagreed);
            jifenListLayout = (LinearLayout) findViewById(R.id.user_list_jifen);
            judouListLayout = (LinearLayout) findViewById(R.id.user_list_judou);

            //同感列表上方的实际人数
            czNumText = (TextView) findViewById(R.id.cz_num);
            //自己是否同感或无感
            if (detail.astatus.equals("0")) {
                agreedBtn.setImageResource(R.drawable.a_agreed);
                notAgreedBtn.setImageResource(R.drawable.a_notagreed);
            } else if (detail.astatus.equals("1")) {
                agreedBtn.setImageResource(R.drawable.a_agreed_on);
            } else if (detail.astatus.equals("2")) {
                notAgreedBtn.setImageResource(R.drawable.a_notagreed_on);
            }

            //自己是否有赠送过积分、橙豆信息
            if (detail.integral_status.equals("0")) {
                jifenBtn.setImageResource(R.drawable.a_jifen);
            } else if (detail.integral_status.equals("1")) {
                jifenBtn.setImageResource(R.drawable.a_jifen_on);
            }
            if (detail.money_status.equals("0")) {
                judouBtn.setImageResource(R.drawable.a_judou);
            } else if (detail.money_status.equals("1")) {
                judouBtn.setImageResource(R.drawable.a_judou_on);
            }

            agreedBtn.setOnClickListener(new AgreedClickListener(this));
            notAgreedBtn.setOnClickListener(new NotAgreedClickListener(this));
            jifenBtn.setOnClickListener(new JifenClickListener(this));
            judouBtn.setOnClickListener(new JudouClickListener(this));

            czNumText.setText(detail.agreed + "人同感");
            czNumText.setOnClickListener(new CountClickListener(this));

            // Every rebind resets the header to the agreed tab's content: all lists are hidden,
            // each list is cleared before being refilled so avatars are not duplicated, and only
            // the agreed row is shown when it has entries. currentTab and lastTab are not changed
            // here.
            hideUserLists();
            agreedListLayout.removeAllViews();
            for (int i = 0; i < detail.agreed_list.size(); i++) {
                addUserAvatar(1, agreedListLayout, detail.agreed_list.get(i).get("thumb"), detail.agreed_list.get(i)
                        .get("uid"), detail.agreed_list.get(i).get("vip"), false);
            }

            if (detail.agreed_list.size() == 0) {
                agreedListLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.GONE);
                dataEmptyText.setVisibility(View.VISIBLE);
            } else {
                agreedListLayout.setVisibility(View.VISIBLE);
                statusLayout.setVisibility(View.VISIBLE);
                dataEmptyText.setVisibility(View.GONE);
            }
            notAgreedListLayout.removeAllViews();
            for (int i = 0; i < detail.not_agreed_list.size(); i++) {
                // Entries with no see value are skipped. A see value of "0" shows a placeholder
                // avatar with no uid and no VIP badge; any other value shows the real user.
                if (detail.not_agreed_list.get(i).get("see") != null) {//根据偷看状态确定无感列表是否显示
                    if (detail.not_agreed_list.get(i).get("see").equals("0")) {
                        addUserAvatar(2, notAgreedListLayout, "res://com.dortator.orange/2130838261", null,
                                "0", false);
                    } else {
                        addUserAvatar(2, notAgreedListLayout, detail.not_agreed_list.get(i).get("thumb"), detail
                                .not_agreed_list.get(i).get("uid"), detail.not_agreed_list.get(i).get("vip"), false);
                    }
                }
            }
            jifenListLayout.removeAllViews();
            for (int i = 0; i < detail.integral_list.size(); i++) {
                addUserAvatar(3, jifenListLayout, detail.integral_list.get(i).get("thumb"), detail.integral_list.get
                        (i).get("uid"), detail.integral_list.get(i).get("vip"), false);
            }

            judouListLayout.removeAllViews();
            for (int i = 0; i < detail.money_list.size(); i++) {
                addUserAvatar(4, judouListLayout, detail.money_list.get(i).get("thumb"), detail.money_list.get(i).get
                        ("uid"), detail.money_list.get(i).get("vip"), false);
            }
        }
    }

    /**
     * The loading overlay is shown only on the first load. The first flag is passed on to
     * DetailLoadCallback, and bindDetail uses the same flag to decide whether to start the first
     * comment page.
     */
    public void loadDetail(final boolean first) {
        if (first) {
            showLoading(null, R.id.detail);
        }
        getHttpDataAs(getString(R.string.url_detail_info) + "&tid=" + tid, Detail.class, new
                DetailLoadCallback(this, first));
    }

    /**
     * The URL is built from tid, the author uid and the current page field; the first parameter
     * does not change the request.
     */
    public void loadComments(boolean first) {
        String posturl = getString(R.string.url_circle_comment) + "&id=" + tid + "&muid=" + uid + "&page=" + page;
        activity.getHttpData(posturl, new CommentLoadCallback(this));
    }

    public void hideKeyboard() {
        emojiKeyboard.reset();
    }

    public void showDeletePopup() {
        RelativeLayout delsure_pop = (RelativeLayout) activity.findViewById(R.id.pop_del);
        if (delsure_pop != null) {
            delsure_pop.findViewById(R.id.bt_ok).setOnClickListener(new PopDeleteOkListener(this, delsure_pop));
            delsure_pop.findViewById(R.id.bt_no).setOnClickListener(new PopDeleteCancelListener(this, delsure_pop));
            delsure_pop.setOnClickListener(new PopClickListener(this));
            delsure_pop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When KeyboardUtils says so, the emoticon keyboard gets the key event first, and the normal
     * activity dispatch runs only if the keyboard did not use it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;

        if (KeyboardUtils.shouldDispatchToKeyboard(this)) {
            handled = emojiKeyboard.handleKeyEvent(event);
            if (!handled) {
                handled = super.dispatchKeyEvent(event);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 清除输入框中的链接span
        if (requestCode == 600) {
            TextWatches.deletSpan(commentInput);
        }

        // 插入选中的@用户
        if (requestCode == 600 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.size() > 0) {
                // Each extra's key is the user id placed in the link target, and its string value
                // is the display name inserted as an @mention.
                for (String name : bundle.keySet()) {
                    activity.insertLink(commentInput, "@" + bundle.getString(name), "http://dortator.mymain.id" +
                            "=" + name);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyboard must be set up before the comment list exists, and the adapter must share
        // commentData so appendComments can extend the list in place.
        setContentView(R.layout.activity_news_detail);
        ViewUtils.inject(this);
        topView = (TopView) findViewById(R.id.topView);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        tid = intent.getStringExtra("tid");
        emojiKeyboard = (XhsEmoticonsKeyBoard) findViewById(R.id.ek_bar);
        initKeyboard();
        page = 1;
        commentData = new JSONArray();
        commentList = (ListView) findViewById(R.id.comment_list);
        commentAdapter = new DetailCommentAdapter(this, commentData);
        headerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout
                .activity_news_detail_header, null);
        // The header starts hidden; its four tab layouts are added to tabLayouts in the order that
        // matches showTab's indexes 0 to 3.
        headerView.setVisibility(View.GONE);

        RelativeLayout feel = (RelativeLayout) headerView.findViewById(R.id.rl_feel);
        feel.setOnClickListener(new TabClickListener(this));
        RelativeLayout not_feel = (RelativeLayout) headerView.findViewById(R.id.rl_nofeel);
        not_feel.setOnClickListener(new TabClickListener(this));
        RelativeLayout jifen = (RelativeLayout) headerView.findViewById(R.id.rl_integral);
        jifen.setOnClickListener(new TabClickListener(this));
        RelativeLayout orange_bean = (RelativeLayout) headerView.findViewById(R.id.rl_orange_bean);
        orange_bean.setOnClickListener(new TabClickListener(this));
        tabLayouts.add(feel);
        tabLayouts.add(not_feel);
        tabLayouts.add(jifen);
        tabLayouts.add(orange_bean);

        czNumText = (TextView) headerView.findViewById(R.id.cz_num);
        statusLayout = (LinearLayout) headerView.findViewById(R.id.status_num);
        dataEmptyText = (TextView) headerView.findViewById(R.id.data_empty);

        footerView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout
                .listview_footer_item, null);
        // Header and footer are added before setAdapter, so the ListView wraps the adapter with
        // them from the start.
        commentList.addHeaderView(headerView);
        commentList.addFooterView(footerView);
        commentList.setAdapter(commentAdapter);

        initTopView();
        // Starts the detail request only after the adapter, header and top bar exist, because the
        // binding that follows writes into all of them.
        loadDetail(true);

        setupListListeners();
    }

    /**
     * A field initializer, so the list already exists, though empty, when onCreate fills it with
     * the four tab layouts.
     */
    ArrayList<RelativeLayout> tabLayouts = new ArrayList<>();

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the emoticon keyboard to its closed state whenever the activity leaves the
        // foreground.
        emojiKeyboard.reset();
    }
}
