/*
 * Shows one article in a detail screen with its comment list and an emoji keyboard for replying.
 * onCreate reads the ids from the intent, sets up the keyboard and starts the detail request. The
 * callback passes the parsed Detail and its JSON to showDetail, which builds the article header
 * and then loads the first page of comments. onCommentsRefresh and onCommentLoaded then fetch and
 * append further pages into the shared comments array. Text sent from the keyboard goes through
 * sendMessage, which turns emoji and emoticon tags into image markup before posting the comment.
 */
package com.dortator.orange;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.data.Comment;
import com.dortator.orange.data.Detail;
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
import com.dortator.orange.util.XhsEmoticonsKeyBoard;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailActivity extends DortaTorDetail {

    /**
     * Same view as footerInput once initKeyboard has run; it is null until then.
     */
    EmoticonsEditText etChat;

    /**
     * Uses EmoticonLoader as the class and passes no CommentCallback, so only the item handler
     * gets clicks.
     */
    public static EmoticonPageSource<EmoticonPageEntity> createEmoticonSource(
            EmoticonCallback<Object> callback) {
        return createEmoticonSource(EmoticonLoader.class, null, callback);
    }

    /**
     * Wraps the three arguments in an EmoticonSourceTask, which the keyboard builder uses as its
     * item handler.
     */
    public static EmoticonPageSource<EmoticonPageEntity> createEmoticonSource(
            Class cls,
            CommentCallback callback,
            EmoticonCallback<Object> handler
    ) {
        return new EmoticonSourceTask(cls, callback, handler);
    }

    /**
     * Picks a public constructor by its place in getConstructors(), whose order the platform does
     * not specify, and calls it reflectively with args; a bad index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Object createInstance(Class cls, int constructorIndex, Object... args)
            throws IllegalAccessException, InstantiationException, InvocationTargetException {
        return cls.getConstructors()[constructorIndex].newInstance(args);
    }

    /**
     * Uses the first public constructor in the array.
     */
    public static Object createInstance(Class cls, Object... args)
            throws IllegalAccessException, InstantiationException, InvocationTargetException {
        return createInstance(cls, 0, args);
    }

    /**
     * add emoticon page entity into emoticon adapter
     */
    public static void addEmoticonPages(EmoticonAdapter adapter,
                                        Context context, CommentCallback callback) {

        // Copies the static emoji table into a new list before the builder takes it.
        ArrayList emoticons = new ArrayList<>();
        Collections.addAll(emoticons, EmojiTable.EMOJIS);

        // Each page is 3 rows by 7 columns, 21 cells, and the delete button takes the last cell of
        // each page.
        adapter.addEmoticonSet(new EmoticonKeyboardBuilder()
                .setRows(3).setColumns(7)
                .setEmoticons(emoticons)
                .setItemHandler(createEmoticonSource(new EmoticonItemHandler(callback)))
                .setDelBtnStatus(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIcon(ImageBase.Scheme.DRAWABLE.toUri("icon_emoji"))
                .build());
    }

    /**
     * Shared by the emoticon pages and the configurer so that both report to this activity.
     */
    CommentCallback emoticonCallback = new KeyboardCallback(this);

    private void setUpKeyboard() {
        // setup emoticon keyboard
        initKeyboard();
    }

    /**
     * Needs emoticonsKeyboard to be set first, which onCreate does just before calling
     * setUpKeyboard.
     */
    private void initKeyboard() {
        // Also stored in footerInput so that code using the footer input works on the keyboard's
        // edit text.
        etChat = footerInput = emoticonsKeyboard.getEtChat();
        etChat.setFocusable(true);
        etChat.setFocusableInTouchMode(true);
        etChat.requestFocus();
        // Both filters go on the edit text before any pages are bound, so all input passes through
        // them.
        etChat.addFilter(new EmoticonFilter());
        etChat.addFilter(new EmoticonSpanFilter());

        EmoticonAdapter adapter = new EmoticonAdapter();
        addEmoticonPages(adapter, this, emoticonCallback);

        EmoticonKeyboardConfigurer.configure(adapter, this, emoticonCallback);

        // bind set adapter
        emoticonsKeyboard.setAdapter(adapter);

        // The send button's listener calls back into this activity, not into the keyboard.
        emoticonsKeyboard.getBtnSend().setOnClickListener(new SendClickListener(this));
    }

    /**
     * Empty or null text is ignored; a signed-out user gets a toast, and a user with incomplete
     * info is sent to PerfectDataActivity, and neither posts anything.
     */
    final void sendMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (DataX.currentUser == null) {
                activity.showToast("登录后才可以参与");
                return;
            } else {
                if (!DataX.isInfoComplete(activity)) {
                    Intent intent = new Intent();
                    intent.setClass(activity, PerfectDataActivity.class);
                    activity.startActivity(intent);
                    return;
                }
            }
            // replace emoji characters and emoticon tags with inline image markup
            Matcher m = EmojiMatcher.match(message.toString()
                    .substring(0, message.length()));
            if (m != null) {
                // Each match is turned into its first code point in hex and compared, ignoring
                // case, with the first code point of each table entry; the first hit at index i
                // gives image markup ending in emoji_i.
                while (m.find()) {
                    String codePoint = Integer.toHexString(Character
                            .codePointAt(m.group(), 0));
                    for (int i = 0; i < EmojiTable.EMOJIS.length; i++) {
                        String code = Integer
                                .toHexString(Character.codePointAt(
                                        EmojiTable.EMOJIS[i].unicode, 0));
                        if (code.equalsIgnoreCase(codePoint)) {
                            // String.replace swaps every copy of the matched text at once, so
                            // later matches of the same emoji find nothing left to replace in the
                            // message.
                            message = message
                                    .replace(
                                            m.group(),
                                            "<img src='http://dortator.emoji_" + i
                                                    + "'/>");
                            break;
                        }
                    }
                }

            }
            // The loop bound comes from entries but indexes tags and resNames, so both arrays must
            // be at least that long and in step with each other.
            for (int i = 0; i < EmoticonMapping.entries.size(); i++) {
                if (message.contains(EmoticonMapping.tags[i])) {
                    message = message.replace(
                            EmoticonMapping.tags[i],
                            "<img src='http://dortator."
                                    + EmoticonMapping.resNames[i] + "'/>");
                }
            }
            // Posts the marked-up text with no reply target.
            addComment(message, null);
        }
    }

    /**
     * Adds an "[img]" prefix and goes through sendMessage, so the same login and profile checks
     * apply.
     */
    final void sendImage(String image) {
        if (!TextUtils.isEmpty(image)) {
            sendMessage("[img]" + image);
        }
    }

    @Override
    public void onDetailRefresh() {
        // The loading view covers the detail area until ArticleDetailCallback gets a reply.
        showLoading(null, R.id.detail);
        String url = getString(R.string.url_detail) + "&id=" + objId;
        getHttpDataAs(url, Detail.class, new ArticleDetailCallback(this));
    }

    /**
     * Acts like a press of the delete key on the given field, removing the char before the cursor
     * as the keyboard's delete button would.
     */
    public void deleteChar(EditText etPostComment) {
        etPostComment.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL));
    }

    /**
     * Holds the "s_list" object from the last showDetail call; it is null if that key was missing.
     */
    JSONObject shareInfo;

    /**
     * A null detail does nothing, and the previous detail stays.
     */
    public void showDetail(final Detail detail, JSONObject json) {
        if (detail == null) {
            return;
        }

        this.detail = detail;

        // If any share key is missing, the fields set before it keep their new values and the rest
        // keep their old ones, and the header is still built.
        try {
            shareInfo = json.getJSONObject("s_list");

            this.detail.s_title = shareInfo.getString("s_title");
            this.detail.s_content = shareInfo.getString("s_content");
            this.detail.s_img = shareInfo.getString("s_img");
            this.detail.s_url = shareInfo.getString("s_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent, since it is attached later as a list header.
        View lay = inflater.inflate(R.layout.xbar_detail, null);

        ((TextView) lay.findViewById(R.id.detail_title)).setText(detail.title);

        SimpleDraweeView headImageView = (SimpleDraweeView) lay
                .findViewById(R.id.detail_head);

        headImageView.setImageURI(Uri.parse(detail.thumb));
        headImageView.setOnClickListener(new AvatarClickListener(this));

        // When vip is empty the badge keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(detail.vip)) {
            if (detail.vip.equals("1")) {
                lay.findViewById(R.id.user_vip).setVisibility(View.VISIBLE);
            } else {
                lay.findViewById(R.id.user_vip).setVisibility(View.GONE);
            }
        }
        TextView detailName = (TextView) lay.findViewById(R.id.detail_name);
        detailName.setText(detail.nickname);
        detailName.setOnClickListener(new ArticleNameClickListener(this));

        ImageView detailSex = (ImageView) lay.findViewById(R.id.detail_sex);
        // Any value other than the two known ones clears the icon.
        if (detail.sex.equals("男")) {
            detailSex.setImageResource(R.drawable.man);
        } else if (detail.sex.equals("女")) {
            detailSex.setImageResource(R.drawable.woman);
        } else {
            detailSex.setImageBitmap(null);
        }

        TextView tvLv = (TextView) lay.findViewById(R.id.user_level);
        tvLv.setText("LV" + detail.level);

        ((TextView) lay.findViewById(R.id.detail_local)).setText(detail.local);

        ((TextView) lay.findViewById(R.id.detail_time)).setText(detail.date);
        TextView content = (TextView) lay.findViewById(R.id.detail_tv_cotent);
        setHtmlText(content,
                detail.content);

        // The comment image block is only made visible when the array has items; a missing key
        // skips this block and moves on to the article images.
        JSONArray jArray;
        try {
            jArray = json.getJSONArray("comment_img");
            LinearLayout commentimgll = (LinearLayout) lay.findViewById(R.id.finedetail_comment_img);
            if (jArray.length() > 0) {
                commentimgll.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < jArray.length(); i++) {
                SimpleDraweeView mSimpleDraweeView = new SimpleDraweeView(this);
                mSimpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                String url = jArray.getString(i);
                // The width and height are parsed from the URL with "-" as the separator.
                int JaWidth = activity.parseImageSize(url, "-")[0];
                int JaHeight = activity.parseImageSize(url, "-")[1];
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(JaWidth, JaHeight);
                // Each image fills the screen minus 20dp and keeps its aspect ratio, e.g. a
                // 600x400 image on a 1080px screen at 3x density gets width 1080-60=1020 and
                // height 400*1020/600=680.
                param.width = DataX.screenWidth - DataX.dpToPx(this, 20);
                param.height = JaHeight * param.width / JaWidth;
                // The 10dp left margin is half of the 20dp taken off the width, so the image sits
                // in the middle.
                param.leftMargin = DataX.dpToPx(this, 10);
                mSimpleDraweeView.setLayoutParams(param);
                mSimpleDraweeView.setImageURI(Uri.parse(url));
                commentimgll.addView(mSimpleDraweeView);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinearLayout ll = (LinearLayout) lay.findViewById(R.id.finedetail_img);

        JSONArray arr;
        try {
            // Same sizing as the comment images, with an added 10dp gap below each image.
            arr = json.getJSONArray("img");
            if (arr.length() > 0) {
                ll.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < arr.length(); i++) {

                SimpleDraweeView mSimpleDraweeView = new SimpleDraweeView(this);
                mSimpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                String url = arr.getString(i);
                int arrWidth = activity.parseImageSize(url, "-")[0];
                int arrHeight = activity.parseImageSize(url, "-")[1];
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(arrWidth, arrHeight);
                param.width = DataX.screenWidth - DataX.dpToPx(this, 20);
                param.height = arrHeight * param.width / arrWidth;
                param.leftMargin = DataX.dpToPx(this, 10);
                param.bottomMargin = DataX.dpToPx(this, 10);
                mSimpleDraweeView.setLayoutParams(param);
                mSimpleDraweeView.setImageURI(Uri.parse(url));
                ll.addView(mSimpleDraweeView);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Product info is shown only when "pid" is non-empty; any exception here, even a missing
        // key, just logs and leaves the product view in its layout state.
        try {
            if (!TextUtils.isEmpty(json.getString("pid"))) {
                lay.findViewById(R.id.xbar_detail_product).setVisibility(View.VISIBLE);
                ((SimpleDraweeView) lay.findViewById(R.id.xbar_detail_product_img)).setImageURI((Uri.parse(json.getString("pro_img"))));
                ((TextView) lay.findViewById(R.id.xbar_detail_product_name)).setText("产品名称：" + json.getString("pro_name"));
                ((TextView) lay.findViewById(R.id.xbar_detail_product_price)).setText("￥" + json.getString("pro_price"));
                lay.findViewById(R.id.xbar_detail_product).setOnClickListener(new ProductClickListener(this, json));
            }
        } catch (Exception e) {

            debugLog("----------玩具评测产品json解析出错--------->>>");
        }
        TextView mPraiseNumTextView = (TextView) lay.findViewById(R.id.detail_praise_num);
        mPraiseNumTextView.setText(String.valueOf(detail.praise_num));

        View mPraiseTextView = lay.findViewById(R.id.detail_praise);
        mPraiseTextView.setOnClickListener(new DetailPraiseClickListener(this, mPraiseNumTextView));

        ((TextView) lay.findViewById(R.id.detail_text_comment_num)).setText(String.valueOf(detail.comment_num));

        View mCommentTextView = lay.findViewById(R.id.detail_comment);
        mCommentTextView.setOnClickListener(new DetailCommentClickListener(this));

        LinearLayout mShareLayout = (LinearLayout) lay.findViewById(R.id.detail_share);
        mShareLayout.setOnClickListener(new ArticleShareClickListener(this));

        ((LinearLayout) lay.findViewById(R.id.detail_report))
                .setOnClickListener(new DetailReportClickListener(this));
        // Each call adds another header, so the list gains one header per successful showDetail.
        commentListView.getRefreshableView().addHeaderView(lay);
        // Starts again from page 1; the detail uid needed for the comment URL is now set.
        pageCount = 1;
        onCommentsRefresh();

    }

    public void toSpannedText(String url) {


        // The result goes to DetailRequestCallback, not to the header built by showDetail.
        getHttpDataAs(url, Detail.class, new DetailRequestCallback(this));
    }


    @Override
    public void onCommentLoaded(JSONObject json) {
        // A null reply changes nothing.
        if (json != null)
            try {
                // Each key is optional; a missing one keeps the old count or page URL.
                if (json.has("comment_num"))
                    itemCount = json.getInt("comment_num");
                if (json.has("muid"))
                    pageUrl = json.getString("muid");
                if (json.has("lists")) {
                    JSONArray temp = json.getJSONArray("lists");
                    // Rows are appended to the existing array, so pages pile up in the order they
                    // arrive.
                    for (int i = 0; i < temp.length(); i++)
                        comments.put(temp.get(i));
                }
                // When the first page is empty, one empty object is added so the adapter has a row
                // to show.
                if (pageCount == 1 && comments.length() == 0)
                    comments.put(new JSONObject());
                commentAdapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onCommentsRefresh() {
        // Skipped while another request is running, so repeated scrolls do not send the same page
        // twice.
        if (!activity.requesting) {
            // Reads detail.uid, so this must only run after showDetail has set detail.
            String url = getString(R.string.url_detail_comment) + "&id=" + objId
                    + "&muid=" + detail.uid + "&page=" + pageCount;
            if (topicId != null) {
                // topicId is added as it is, with no key of its own.
                url += topicId;
            }
            // The full loading view is shown only while the list is empty; later pages load
            // without it.
            if (comments.length() == 0) {
                activity.showLoading(null, R.id.cmtlist);
            }
            getHttpDataAs(url, Comment.class, new DetailCommentPageCallback(this));
        }
    }

    @Override
    public void onPageReset() {
        emoticonsKeyboard.reset();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag;
        if (KeyboardUtils.isSoftInputVisible(this)) {
            flag = emoticonsKeyboard.handleKeyEvent(event);
            if (!flag) {
                flag = super.dispatchKeyEvent(event);
            }
        } else {
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initCommentList must run before commentListView is used below.
        super.onCreate(savedInstanceState);
        initCommentList(R.layout.comment_list);
        Intent itt = this.getIntent();
        objId = itt.getStringExtra("tid");
        type = itt.getStringExtra("type");
        title = itt.getStringExtra("title");
        itt.getStringExtra("opts");
        if (title != null) {
            TextView titleView = (TextView) findViewById(R.id.ox_title);
            if (titleView != null)
                titleView.setText(title);
        }
        // type comes straight from the intent; the extra header options only appear for "book".
        if (type.equals("book")) {
            initHeaderOptions();
        }

        emoticonsKeyboard = (XhsEmoticonsKeyBoard) findViewById(R.id.ek_bar);
        setUpKeyboard();

        commentListView.getRefreshableView().setOnTouchListener(new ListTouchListener(this));

        initLoadMoreListener();

        initOptsButton();

        // Starts the detail request; showDetail then loads the comments.
        onDetailRefresh();


        // A second request with the same id goes through toSpannedText and is handled by
        // DetailRequestCallback.
        toSpannedText("http://mall.example/ooh.htm?act=set_read_num&i=&id=" + objId + "&type=book");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the keyboard on pause so it is not left open when the user comes back.
        emoticonsKeyboard.reset();
    }

    @Override
    protected void onRestart() {
        // Shared state is restored before super.onRestart, so later lifecycle steps see it.
        DataX.restoreState(activity);
        super.onRestart();
    }

    @Override
    protected void onStop() {
        // State is saved before super.onStop runs.
        DataX.saveState(activity);
        super.onStop();
    }
}
