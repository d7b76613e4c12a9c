/*
 * Shows the paged comment list for one item, named by the "tid" extra, and lets the user write
 * comments with an emoji and emoticon keyboard. onCreate sets pageCount to 1, builds the list over
 * an empty comments array and calls onCommentsRefresh. On success, onCommentsRefresh appends rows
 * through onCommentLoaded and then advances pageCount. The send button passes the typed text to
 * toSpannedText, which requires a signed-in user with a complete profile, rewrites emoji and
 * emoticon tags as img markup and hands the result to addComment. setupKeyboard and
 * EmoticonKeyboardConfigurer build the emoticon pages and share CommandListener as their callback.
 */
package com.dortator.orange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dortator.orange.adapter.CommentAdapter;
import com.dortator.orange.data.Comment;
import com.dortator.orange.util.CommentCallback;
import com.dortator.orange.util.EmojiMatcher;
import com.dortator.orange.util.EmojiTable;
import com.dortator.orange.util.EmoticonAdapter;
import com.dortator.orange.util.EmoticonCallback;
import com.dortator.orange.util.EmoticonFilter;
import com.dortator.orange.util.EmoticonKeyboardBuilder;
import com.dortator.orange.util.EmoticonKeyboardConfigurer;
import com.dortator.orange.util.EmoticonLoader;
import com.dortator.orange.util.EmoticonMapping;
import com.dortator.orange.util.EmoticonPageEntity;
import com.dortator.orange.util.EmoticonPageFactory;
import com.dortator.orange.util.EmoticonSpanFilter;
import com.dortator.orange.util.EmoticonsEditText;
import com.dortator.orange.util.IOnKeyboardIndicator;
import com.dortator.orange.util.ImageBase;
import com.dortator.orange.util.ImageMedia;
import com.dortator.orange.util.KeyboardUtils;
import com.dortator.orange.util.XhsEmoticonsKeyBoard;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends DortaTorDetail {

    EmoticonsEditText editText;

    /**
     * Shared by setupKeyboard and EmoticonKeyboardConfigurer, so image and media picks from both
     * reach the same handler.
     */
    CommentCallback emoticonListener = new CommandListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        findViewById(R.id.footer_btn_imgs).setVisibility(View.GONE);
        pageCount = 1;

        objId = getIntent().getStringExtra("tid");
        pageUrl = getIntent().getStringExtra("muid");


        commentListView = (PullToRefreshListView) findViewById(R.id.comment_ptr);
        // Only pull-from-end is enabled, so the list pages forward and never reloads from the top.
        commentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        type = getIntent().getStringExtra("type");


        commentMode = R.layout.qacomment_list;


        // onCommentLoaded later puts new rows into this same comments array and then notifies
        // commentAdapter.
        comments = new JSONArray();
        commentAdapter = new CommentAdapter(this, comments, R.layout.qacomment_list);

        commentListView.setAdapter(commentAdapter);

        emoticonsKeyboard = (XhsEmoticonsKeyBoard) findViewById(R.id.ek_bar);

        initKeyboardView();


        // ACTION_UP on the list collapses the emoticon keyboard. Returning false leaves the touch
        // to the list, so it still scrolls as usual.
        commentListView.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    emoticonsKeyboard.reset();
                }
                return false;
            }
        });
        initLoadMoreListener();
        // Runs after the load-more listener is set, with pageCount already 1.
        onCommentsRefresh();
    }


    private void initKeyboardView() {

        initKeyboard();
    }

    private void initKeyboard() {

        EmoticonsEditText et = emoticonsKeyboard.getEtChat();
        // The chat field is stored in both inputEditText and editText; the send handler reads
        // editText.
        inputEditText = et;
        editText = et;
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        // Focus is requested at once so the field is ready for typing.
        et.requestFocus();
        et.addEmoticonFilter(new EmoticonFilter());
        et.addEmoticonFilter(new EmoticonSpanFilter());


        EmoticonAdapter pageSetAdapter = new EmoticonAdapter();
        setupKeyboard(pageSetAdapter, this, emoticonListener);

        EmoticonKeyboardConfigurer.configure(pageSetAdapter, this, emoticonListener);

        emoticonsKeyboard.setAdapter(pageSetAdapter);
        emoticonsKeyboard.getBtnSend().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toSpannedText(editText.getText().toString());
                // The field is cleared after the text is read, whatever toSpannedText then
                // decides.
                editText.setText("");

            }
        });

    }


    public static void setupKeyboard(EmoticonAdapter pageSetAdapter, Context context, CommentCallback listener) {

        // Copies every entry of EmojiTable.emojis into a raw list for the page set. listener
        // reaches the page set only through the EmoticonGridAdapter built here.
        ArrayList list = new ArrayList<>();
        Collections.addAll(list, EmojiTable.emojis);

        // Emoji page set: 3 lines of 7, delete button at the end
        pageSetAdapter.addPageSet(new EmoticonKeyboardBuilder()

                .setLine(3).setRow(7)
                .setEmoticonList(list).setPageFactory(createEmoticonPage(new EmoticonGridAdapter(listener)))

                .setDelBtnStatus(EmoticonPageEntity.DelBtnStatus.LAST).setIconUri(ImageBase.Scheme.DRAWABLE.toUri("icon_emoji")).build());

    }

    public static EmoticonPageFactory<EmoticonPageEntity> createEmoticonPage(EmoticonCallback<Object> cells)

    {
        // Fills in EmoticonLoader.class and no CommentCallback.
        return createEmoticonPage(EmoticonLoader.class, null, cells);
    }


    public static EmoticonPageFactory<EmoticonPageEntity> createEmoticonPage(Class clazz, CommentCallback listener, EmoticonCallback<Object> cells) {


        return new DefaultEmoticonPageFactory(clazz, listener, cells);
    }


    public static Object newInstanceAt(Class clazz, int index, Object... args) throws IllegalAccessException, InstantiationException, InvocationTargetException {

        // Invokes the public constructor at position index of clazz.getConstructors() with args.
        // An index outside that array throws ArrayIndexOutOfBoundsException, and arguments that
        // don't fit the constructor throw IllegalArgumentException.
        Constructor c = clazz.getConstructors()[index];
        Object o = c.newInstance(args);
        return o;
    }

    public static Object newInstance(Class clazz, Object... args) throws IllegalAccessException, InstantiationException, InvocationTargetException {

        // Same as newInstanceAt with index 0.
        return newInstanceAt(clazz, 0, args);
    }


    final void sendImage(String path) {
        // An empty or null path sends nothing; otherwise the message is "[img]" followed by the
        // path.
        if (!TextUtils.isEmpty(path)) {
            this.toSpannedText("[img]" + path);
        }
    }


    private void toSpannedText(String text) {
        // Empty text does nothing. A signed-out user gets a toast, and an incomplete profile opens
        // PerfectDataActivity instead of sending.
        if (!TextUtils.isEmpty(text)) {


            if (DataX.currentUser == null) {

                activity.showToast("登录后才可以参与");
            } else {
                if (!DataX.isProfileComplete(activity)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, PerfectDataActivity.class);
                    activity.startActivity(intent);
                } else {
                    // Replace emoji characters and emoticon tags with image markup
                    Matcher matcher = EmojiMatcher.getMatcher(text.substring(0, text.length()));
                    String temp;
                    if (matcher != null) {
                        // Each match is identified by its first code point in hex and looked up in
                        // EmojiTable.emojis, and the first entry with the same code point gives
                        // the index. A match starting with U+1F600 gives "1f600"; if entry 5 has
                        // that code point, every occurrence of the match becomes an emoji_5 img
                        // tag. A match with no entry stays as it was.
                        while (matcher.find()) {
                            temp = matcher.group();
                            temp = Integer.toHexString(Character.codePointAt(temp, 0));
                            for (int i = 0; i < EmojiTable.emojis.length; i++) {
                                if (Integer.toHexString(Character.codePointAt(EmojiTable.emojis[i].emoji, 0)).equalsIgnoreCase(temp)) {
                                    text = text.replace(matcher.group(), "<img src='http://dortator.emoji_" + i + "'/>");
                                    break;
                                }
                            }
                        }
                    }

                    // The loop runs up to EmoticonMapping.list.size(), so tags and images must
                    // have at least that many entries. Each tag found is replaced everywhere by
                    // the img tag for images[i].
                    for (int i = 0; i < EmoticonMapping.list.size(); i++) {

                        if (text.contains(EmoticonMapping.tags[i])) {
                            text = text.replace(EmoticonMapping.tags[i], "<img src='http://dortator." + EmoticonMapping.images[i] + "'/>");
                        }
                    }


                    addComment(text, null);

                }
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Collapses the keyboard so it isn't left open while the screen is away.
        emoticonsKeyboard.reset();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        // The emoticon keyboard gets the key first and passes on what it does not handle
        if (KeyboardUtils.isFullScreen(this)) {
            handled = emoticonsKeyboard.handleKeyEvent(event);
            if (!handled) {
                handled = super.dispatchKeyEvent(event);
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    public void deleteChar(EditText editText) {
        // Sends a synthetic DEL key-down, so the field removes a character as it would for the
        // delete key.
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));

    }


    class CommandListener implements CommentCallback {
        private ViewPager mEmoticonPager;

        @Override
        public void onImageSelected(String url, String localPath, boolean isGif) {
            // A non-empty url is required. The emoticon pager is looked up once and cached, and
            // localPath goes to its footer only when the pager's adapter implements
            // IOnKeyboardIndicator.
            if (!TextUtils.isEmpty(url)) {
                if (this.mEmoticonPager == null) {
                    this.mEmoticonPager = (ViewPager) emoticonsKeyboard.findViewById(R.id.vp_emoticons);
                }
                if (this.mEmoticonPager != null) {
                    PagerAdapter adapter = mEmoticonPager.getAdapter();
                    if ((adapter instanceof IOnKeyboardIndicator)) {
                        ((IOnKeyboardIndicator) adapter).getFooterView().onImageDelete(localPath);
                    }
                }
            }

        }


        @Override
        public void onMediaSelected(Object media, String localPath, boolean isGif) {
            // Only ImageMedia is handled. localPath is kept as the field's tag, and an img span is
            // appended using the GIF scheme for animated images and the FILE scheme otherwise.
            if (media instanceof ImageMedia) {
                emoticonsKeyboard.getEtChat().setTag(localPath);
                EditText chatInput;
                if (isGif) {
                    chatInput = emoticonsKeyboard.getEtChat();
                    chatInput.append(Html.fromHtml("<img src='" + ImageBase.Scheme.GIF.toUri(localPath) + "'/>"));
                } else {
                    chatInput = emoticonsKeyboard.getEtChat();
                    chatInput.append(Html.fromHtml("<img src='" + ImageBase.Scheme.FILE.toUri(localPath) + "'/>"));

                }

            }
        }
    }

    @Override
    public void onCommentLoaded(JSONObject obj) {

        if (obj != null) {
            try {
                // comment_num updates itemCount, and muid replaces pageUrl, so the next page
                // request uses the server's muid.
                if (obj.has("comment_num"))
                    itemCount = obj.getInt("comment_num");
                if (obj.has("muid"))
                    pageUrl = obj.getString("muid");

                if (obj.has("lists")) {
                    JSONArray array = obj.getJSONArray("lists");

                    // New rows are appended after those already shown; later pages never replace
                    // earlier ones here.
                    for (int i = 0; i < array.length(); i++) {
                        comments.put(array.get(i));
                    }
                }


                // An empty first page gets one blank row so the list shows its empty state
                if (pageCount == 1) {
                    if (comments.length() == 0) {
                        comments.put(new JSONObject());
                    }
                }

                commentAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // A JSONException skips the remaining steps, including the adapter notification,
                // but rows already put stay in comments.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCommentsRefresh() {

        // The URL carries the item id, muid, current page and correct=1. topicId, when set, is
        // appended as is.
        String url = getString(R.string.url_book_comment) + "&id=" + objId + "&muid=" + pageUrl + "&page=" + pageCount + "&correct=1";
        if (topicId != null)
            url += topicId;
        // The loading overlay covers the detail view only while no rows exist, that is, on the
        // first load.
        if (comments.length() == 0)
            activity.showLoading(null, R.id.detail);
        getHttpDataAs(url, Comment.class, new LoadingResponse<Comment>() {
            @Override
            public void onSuccess(Response response, Comment result) {
                isLoading = false;
                commentListView.onRefreshComplete();
                if (result != null) {
                    hideLoading(null, R.id.detail);

                    // onCommentLoaded runs before pageCount++, so its page-1 check sees 1 on the
                    // first response. A null result leaves pageCount and the overlay unchanged.
                    onCommentLoaded(result.result);
                    pageCount++;
                }
            }

            @Override
            public void onFail(Throwable e, Response response) {
                // A failure resets the loading flag and ends the refresh without advancing
                // pageCount, so the next pull repeats the same page.
                isLoading = false;
                hideLoading(null, R.id.detail);
                commentListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void hideInput() {
        // Hiding input here means collapsing the emoticon keyboard.
        emoticonsKeyboard.reset();
    }

}
