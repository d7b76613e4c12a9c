/*
 * Hosts a compose screen for posting a dynamic with text, emoticons, images and toggles for
 * location, visibility, commenting and watermark. onCreate reads the launching intent, prefills
 * the content, looks up the emoticon keyboard, loads its pages through focusInput, and then calls
 * initViews. initViews restores each toggle from stored preferences and hands clicks to separate
 * listener classes that are given this activity. Image paths arrive through onActivityResult under
 * request code 100 and are drawn by showSelectedImages, while updateFooter opens and closes the
 * image strip together with the keyboard's padding. replaceEmojiAndSubmit turns emoji and emoticon
 * text into img tags before submitDynamic posts the form.
 */
package com.dortator.orange;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortator.orange.adapter.TextWatches;
import com.dortator.orange.data.DortaTorData;
import com.dortator.orange.util.BitmapLoader;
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
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;

public class AddCircleActivity extends DortaTor {
    /**
     * Emoticon keyboard view. It must be assigned before focusInput runs, because
     * initEmoticonBoard sets its adapter; onPause and updateFooter reset it.
     */
    XhsEmoticonsKeyBoard keyboard;
    ArrayList<String> selectedImages;
    String isImage;
    String pendingText;
    String title;
    private String content;
    private String topic;
    private String type;
    /**
     * Target for links inserted by onActivityResult; when it is null, link results are skipped.
     */
    EditText currentEditText;    // 光标所在位置
    /**
     * Toggle states restored from preferences in initViews and sent by submitDynamic as "1" or
     * "0".
     */
    boolean isCommentAllowed = true;
    EmoticonsEditText inputEditText;
    private EditText titleEditText;
    boolean isPublic = true;
    boolean isLocal = true;
    boolean isFooterShown = false;
    View footerView;
    private int inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_CLASS_TEXT;

    /**
     * Listener created once per activity and passed to both emoticon page setups in
     * initEmoticonBoard.
     */
    CommentCallback keyboardListener = new EmoticonClickListener(this);

    /**
     * Default page source: the EmoticonLoader class, no click listener, and the given callback.
     */
    public static EmoticonPageSource<EmoticonPageEntity> createDefaultEmoticonPage(EmoticonCallback<Object> customCallback) {
        return createEmoticonPage(EmoticonLoader.class, null, customCallback);
    }

    public static EmoticonPageSource<EmoticonPageEntity> createEmoticonPage(Class<?> clazz, CommentCallback listener, EmoticonCallback<Object> customCallback) {
        return new EmoticonPageLoader(clazz, listener, customCallback);
    }

    /**
     * Reflectively calls the constructor at position index in the array that getConstructors
     * returns, which holds only public constructors. An index past the end throws
     * ArrayIndexOutOfBoundsException, and an exception thrown inside the constructor surfaces as
     * InvocationTargetException.
     */
    public static Object newInstanceByIndex(Class<?> clz, int index, Object... initargs) throws InstantiationException, IllegalAccessException, InvocationTargetException {
        return clz.getConstructors()[index].newInstance(initargs);
    }

    /**
     * Shortcut for the public constructor at position 0.
     */
    public static Object newInstance2(Class<?> clz, Object... initargs) throws InstantiationException, IllegalAccessException, InvocationTargetException {
        return newInstanceByIndex(clz, 0, initargs);
    }

    /**
     * Copies every entry of EmojiTable.emojiArray into a list and adds one page set to the
     * adapter. The set is laid out with setLine(3) and setRow(7), puts the delete button last and
     * uses the emoji drawable as its tab icon; item clicks reach listener through
     * EmoticonItemCallback.
     */
    public static void setupEmoticonKeyboard(EmoticonAdapter adapter, Context context, CommentCallback listener) {
        ArrayList emojiTables = new ArrayList<>();
        Collections.addAll(emojiTables, EmojiTable.emojiArray);
        adapter.add(new EmoticonKeyboardBuilder().setLine(3).setRow(7).setEmoticonList(emojiTables).setPageLoader(createDefaultEmoticonPage(new EmoticonItemCallback(listener))).setDelBtnStatus(EmoticonPageEntity.DelBtnStatus.LAST).setIconUri(ImageBase.Scheme.DRAWABLE.toUri("icon_emoji")).build());
    }

    /**
     * Installs the emoticon pages, then makes the content field focusable and requests focus. It
     * relies on inputEditText and keyboard both being assigned, which onCreate does before calling
     * it.
     */
    private void focusInput() {
        //初始化表情面板内容
        initEmoticonBoard();
        inputEditText.setFocusable(true);
        inputEditText.setFocusableInTouchMode(true);
        inputEditText.requestFocus();
    }

    /**
     * Rewrites content before posting. First, each emoji that EmojiMatcher finds and that shares
     * its first code point with an EmojiTable entry becomes an img tag carrying that entry's
     * index. Then each known emoticon text becomes an img tag carrying its image name. Empty or
     * null content skips both passes and is submitted as given.
     */
    final void replaceEmojiAndSubmit(String title, String content, String thumb, String imgSize) {
        if (!TextUtils.isEmpty(content)) {
            Matcher matcher = EmojiMatcher.getMatcher(content.toString().substring(0, content.length()));
            if (matcher != null) {
                // The matcher scans the original text, so replacing inside content does not
                // disturb the scan. replace changes every copy at once, so a later match of the
                // same emoji finds nothing left to replace.
                while (matcher.find()) {
                    String str = matcher.group();

                    // Example: an emoji starting at code point 0x1F600 gives "1f600". If table
                    // entry 12 starts with the same code point, every copy becomes an img tag
                    // ending in emoji_12. The first matching entry wins because of the break.
                    String hexStr = Integer.toHexString(Character.codePointAt(str, 0));
                    for (int i = 0; i < EmojiTable.emojiArray.length; i++) {
                        // 要进行不区分大小写的比较
                        if (Integer
                                .toHexString(
                                        Character.codePointAt(
                                                EmojiTable.emojiArray[i].emoji,
                                                0))
                                .equalsIgnoreCase(hexStr)) {
                            content = content.replace(
                                    matcher.group(),
                                    "<img src='http://dortator.emoji_" + i + "'/>");
                            break;
                        }

                    }

                }
            }

            // 替换表情
            for (int i = 0; i < EmoticonMapping.emoticons.size(); i++) {
                if (content.contains(EmoticonMapping.emoticonTexts[i])) {
                    content = content.replace(EmoticonMapping.emoticonTexts[i], "<img src='http://dortator." + EmoticonMapping.emoticonImages[i] + "'/>");
                }
            }
        }
        submitDynamic(title, content, thumb, imgSize);
    }

    /**
     * Adds two emoticon filters to the content field, then fills the adapter with the emoji page
     * set from setupEmoticonKeyboard, followed by the sets from EmoticonKeyboardConfigurer, and
     * attaches it to keyboard. Each call adds the filters again.
     */
    private void initEmoticonBoard() {
        //添加表情过滤器
        inputEditText.addEmoticonFilter(new EmoticonFilter());
        //添加表情gif动画过滤器
        inputEditText.addEmoticonFilter(new EmoticonSpanFilter());
        EmoticonAdapter emoticonAdapter = new EmoticonAdapter();
        setupEmoticonKeyboard(emoticonAdapter, this, keyboardListener);
        EmoticonKeyboardConfigurer.addPageSet(emoticonAdapter, this, keyboardListener);
        keyboard.setAdapter(emoticonAdapter);
    }

    public View getFooterView() {
        return footerView;
    }


    // 表情的删除
    public void deleteLastChar(EditText Et) {
        // Sends a synthetic KEYCODE_DEL key-down to the field, so the field's own key handling
        // runs as if the delete key were pressed.
        Et.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }


    /**
     * Builds the form for the post request. Content passes through stripLinks, thumb and img_size
     * are sent only when non-empty, and each toggle becomes "1" or "0". thumb and imgSize must be
     * non-null because their lengths are read. The response goes to SubmitDynamicCallback, which
     * also receives the submitted values.
     */
    public void submitDynamic(String title, String content, String thumb, String imgSize) {
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("type", type);
        urlParams.put("title", title);
        urlParams.put("content", stripLinks(content));

        if (thumb.length() > 0) {
            urlParams.put("thumb", thumb);
        }

        if (imgSize.length() > 0) {
            urlParams.put("img_size", imgSize);
        }

        if (isLocal) {
            urlParams.put("is_local", "1");
        } else {
            urlParams.put("is_local", "0");
        }
        if (isPublic) {
            urlParams.put("is_public", "1");
        } else {
            urlParams.put("is_public", "0");
        }
        if (isCommentAllowed) {
            urlParams.put("is_comment", "1");
        } else {
            urlParams.put("is_comment", "0");
        }
        urlParams.put("nickname", DataX.currentUser.nickname);
        activity.showLoading(null, R.id.add);

        Map<String, String> map = new HashMap<String, String>();
        map.put("add_click", "发表");
        MobclickAgent.onEvent(activity, "add_dynamic", map);
        activity.postHttpDataAs(activity.getString(R.string.url_add_article), urlParams,
                DortaTorData.class, new SubmitDynamicCallback(this, content, thumb, title, imgSize));
    }

    /**
     * Hides the soft keyboard for both fields, then moves the image strip between three states,
     * chosen by the photo layout's child count and the strip's tag. With no tiles, the strip
     * closes and, if isGone is true, the image selector opens. With tiles and no tag, the strip
     * opens: the keyboard panel is reset and given 120 dp of bottom padding, and the tag becomes
     * "on". With the tag set, the strip closes again. Example: two tiles and a null tag open the
     * strip, and the next call closes it.
     */
    public void updateFooter(boolean isGone) {
        activity.hideKeyboard(titleEditText);
        activity.hideKeyboard(inputEditText);
        final ImageView imgs = (ImageView) findViewById(R.id.footer_btn_imgs);// 图片
        final HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.footer_view_imgs);
        LinearLayout layout = (LinearLayout) findViewById(R.id.comment_photo);
        if (layout.getChildCount() == 0) {// 没有 先选择图片
            imgs.setImageResource(R.drawable.look_images_ico);
            scrollView.setVisibility(View.GONE);
            keyboard.setPadding(0, 0, 0, 0);
            scrollView.setTag(null);
            if (isGone) {
                openImageSelector(selectedImages, null);
            }
        } else if (scrollView.getTag() == null) {// 展示
            keyboard.setPadding(0, 0, 0, DataX.dip2px(this, 120));
            imgs.setImageResource(R.drawable.taking_pictures_btn_ico);
            keyboard.reset();
            keyboard.setTem(false);
            scrollView.setVisibility(View.VISIBLE);
            scrollView.setTag("on");
        } else {// 已展示下一步收回
            imgs.setImageResource(R.drawable.look_images_ico);
            scrollView.setVisibility(View.GONE);
            keyboard.setPadding(0, 0, 0, 0);
            scrollView.setTag(null);
        }
    }


    /**
     * Wires the title and content fields, the toggles and the buttons, handing each click to a
     * listener class that receives this activity. Each toggle's starting look comes from its
     * preference: "is_local", "is_public" and "is_comment" are off only when stored as "0", while
     * "is_watermark" is on only when stored as "1".
     */
    public void initViews() {
        footerView = findViewById(R.id.footer_view_imgs);
        final RelativeLayout rlParent = (RelativeLayout) findViewById(R.id.add);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.comment_photo);
        final EditText edit = (EditText) findViewById(R.id.add_title);
        edit.addTextChangedListener(new TextWatches(this, edit));
        edit.setOnFocusChangeListener(new TitleFocusListener(this, edit));

        // Adds this method's watcher and focus listener to the content field, alongside the
        // watcher and touch listener that onCreate attached.
        inputEditText = (EmoticonsEditText) findViewById(R.id.add_input);
        inputEditText.addTextChangedListener(new TextWatches(this, inputEditText));
        inputEditText.setOnFocusChangeListener(new InputFocusListener(this));

        ((LinearLayout) findViewById(R.id.add_photo_btn)).setOnClickListener(new AddPhotoClickListener(this));

        LinearLayout faceBtnLayout = (LinearLayout) findViewById(R.id.add_face_btn);

        LinearLayout local = (LinearLayout) findViewById(R.id.comment_local);
        final TextView localtxt = (TextView) local.findViewById(R.id.comment_local_txt);
        final ImageView localimg = (ImageView) local.findViewById(R.id.comment_local_img);
        // Each branch sets the field to match the look it shows, so submitDynamic sends the state
        // the user sees.
        if (getPref("is_local").equals("0")) {
            local.setBackgroundResource(R.drawable.radio_btn_radio_ccc);
            localtxt.setTextColor(Color.parseColor("#999999"));
            localimg.setImageResource(R.drawable.local);
            isLocal = false;
        } else {
            local.setBackgroundResource(R.drawable.radio_btn_radio_f60);
            localtxt.setTextColor(Color.parseColor("#ff6600"));
            localimg.setImageResource(R.drawable.local_on);
            isLocal = true;
        }

        local.setOnClickListener(new LocalToggleListener(this));

        // 公开 私密
        LinearLayout linearPublic = (LinearLayout) findViewById(R.id.comment_public);
        final TextView publicTxt = (TextView) linearPublic.findViewById(R.id.comment_public_txt);
        if (getPref("is_public").equals("0")) {
            linearPublic.setBackgroundResource(R.drawable.radio_btn_radio_ccc);
            publicTxt.setTextColor(Color.parseColor("#999999"));
            isPublic = false;
        } else {
            linearPublic.setBackgroundResource(R.drawable.radio_btn_radio_f60);
            publicTxt.setTextColor(Color.parseColor("#ff6600"));
            isPublic = true;
        }

        linearPublic.setOnClickListener(new PublicToggleListener(this));

        // 可以回复
        LinearLayout commentLayout = (LinearLayout) findViewById(R.id.comment_permission);
        final TextView commentTxt = (TextView) commentLayout.findViewById(R.id.comment_allpermission);
        if (getPref("is_comment").equals("0")) {
            commentLayout.setBackgroundResource(R.drawable.radio_btn_radio_ccc);
            commentLayout.setPadding(DataX.dip2px(activity, 10), 0, DataX.dip2px(activity, 10), 0);
            commentTxt.setTextColor(Color.parseColor("#999999"));
            commentTxt.setText("仅好友评论");
            isCommentAllowed = false;
        } else {
            commentLayout.setBackgroundResource(R.drawable.radio_btn_radio_f60);
            commentLayout.setPadding(DataX.dip2px(activity, 10), 0, DataX.dip2px(activity, 10), 0);
            commentTxt.setTextColor(Color.parseColor("#ff6600"));
            commentTxt.setText("开放评论");
            isCommentAllowed = true;
        }

        commentLayout.setOnClickListener(new CommentPermissionToggleListener(this));
        LinearLayout watermark = (LinearLayout) findViewById(R.id.is_watermark);
        final TextView watermarkTxt = (TextView) findViewById(R.id.watermark_txt);
        if (getPref("is_watermark").equals("1")) {// 开水印
            watermark.setBackgroundResource(R.drawable.radio_btn_radio_f60);
            watermark.setPadding(DataX.dip2px(activity, 10), 0, DataX.dip2px(activity, 10), 0);
            watermarkTxt.setTextColor(Color.parseColor("#ff6600"));
            watermarkTxt.setText("已开水印");
        } else {// 开启水印
            watermark.setBackgroundResource(R.drawable.radio_btn_radio_ccc);
            watermark.setPadding(DataX.dip2px(activity, 10), 0, DataX.dip2px(activity, 10), 0);
            watermarkTxt.setTextColor(Color.parseColor("#999999"));
            watermarkTxt.setText("开启水印");
        }

        // The watermark listener is given the view and its label so it can restyle them on each
        // tap.
        watermark.setOnClickListener(new WatermarkToggleListener(this, watermark, watermarkTxt));


        // 选择的好友
        ((LinearLayout) findViewById(R.id.add_user_btn)).setOnClickListener(new AddUserClickListener(this));

        // 选择的话题
        ((LinearLayout) findViewById(R.id.add_topic_btn)).setOnClickListener(new AddTopicClickListener(this));

        // 添加摄影图
        final LinearLayout draw = (LinearLayout) findViewById(R.id.comment_add_photo);
        draw.setOnClickListener(new CommentAddPhotoClickListener(this));

        final LinearLayout opts = (LinearLayout) findViewById(R.id.opts);
        opts.setOnClickListener(new OptsClickListener(this, edit));
    }

    public void showSelectedImages(boolean isOpen) {
        // Clears the photo layout and inflates one tile per path, each with a decoded thumbnail
        // and a delete button bound to its index through DeletePhotoListener. A failed decode
        // leaves a null bitmap, and any other failure skips only that tile.
        if (selectedImages != null) {
            ((LinearLayout) findViewById(R.id.comment_photo)).removeAllViews();

            for (int i = 0; i < selectedImages.size(); i++) {
                try {
                    final String path = selectedImages.get(i);
                    final int pos = i;

                    LinearLayout layout = (LinearLayout) findViewById(R.id.comment_photo);

                    LayoutInflater inflater = LayoutInflater.from(activity);
                    android.view.View view = inflater.inflate(R.layout.comment_photo, null);

                    final LinearLayout draw = (LinearLayout) findViewById(R.id.comment_add_photo);

                    Bitmap bm = null;
                    try {
                        bm = BitmapLoader.decodeBitmap(activity, path, DataX.thumbSize, DataX.thumbSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((ImageView) view.findViewById(R.id.comment_photo_id)).setImageBitmap(bm);
                    android.view.View btnDel = (android.view.View) view.findViewById(R.id.comment_photo_del);
                    btnDel.setOnClickListener(new DeletePhotoListener(this, pos));
                    btnDel.setVisibility(View.VISIBLE);
                    layout.addView(view);

                    // The add tile stays visible only while fewer than DataX.maxImageCount paths
                    // are chosen.
                    if (selectedImages.size() < DataX.maxImageCount) {
                        draw.setVisibility(View.VISIBLE);
                    } else {
                        draw.setVisibility(View.GONE);
                    }

                    // With isOpen true, the strip is put in the same "on" state that updateFooter
                    // opens, with 120 dp of keyboard padding. ScrollToEndRunnable is posted so
                    // that it runs after layout.
                    if (isOpen) {
                        final ImageView imgs = (ImageView) findViewById(R.id.footer_btn_imgs);
                        final HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.footer_view_imgs);
                        scrollView.post(new ScrollToEndRunnable(this, layout, draw, scrollView));
                        imgs.setImageResource(R.drawable.taking_pictures_btn_ico);
                        keyboard.setPadding(0, 0, 0, DataX.dip2px(this, 120));
                        scrollView.setVisibility(View.VISIBLE);
                        scrollView.setTag("on");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (KeyboardUtils.isFullScreen(this)) {
            // In full screen, keyboard.handleKeyEvent(event) is checked first; a true result skips
            // the default dispatch.
            return keyboard.handleKeyEvent(event) || super.dispatchKeyEvent(event);
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For codes 600 and 700, TextWatches.deletSpan runs on the target field first, even when
        // the result carries no data.
        if ((requestCode == 600 || requestCode == 700) && currentEditText != null) {
            TextWatches.deletSpan(currentEditText);
        }
        if (data != null) {
            // Each extra becomes one link: the key is the id in the link target and the value is
            // the shown text, with an "@" prefix for code 600 and none for code 700.
            if (requestCode == 600) {
                if (currentEditText != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.size() > 0) {
                        Iterator it = bundle.keySet().iterator();
                        while (it.hasNext()) {
                            String lastName = (String) it.next();
                            activity.debugLog("-----key--------" + lastName);
                            activity.insertLink(currentEditText, "@" + bundle.getString(lastName), "http://dortator.mymain.id=" + lastName);
                        }
                    }
                }
            } else if (requestCode == 700) {
                if (currentEditText != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.size() > 0) {
                        Iterator it = bundle.keySet().iterator();
                        while (it.hasNext()) {
                            String lastName = (String) it.next();
                            activity.insertLink(currentEditText, bundle.getString(lastName), "http://dortator.topic.id=" + lastName);
                        }
                    }
                }
            } else if (requestCode == 100) {
                // A code 100 result replaces the selection wholesale, then redraws the strip and
                // opens it.
                selectedImages = data.getStringArrayListExtra("select_result");
                showSelectedImages(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcircle);
        Intent intent = getIntent();
        // Any of these extras may be absent. A null title leaves the title field in its layout
        // state, and a null content leaves the input empty.
        isImage = intent.getStringExtra("is_img");
        type = intent.getStringExtra("type");
        title = intent.getStringExtra("title");
        topic = intent.getStringExtra("topic");
        content = intent.getStringExtra("content");

        String show_title = intent.getStringExtra("ox_title");
        if (show_title != null) {
            ((TextView) findViewById(R.id.ox_title)).setText(show_title);
        }

        if (title != null) {
            // 标题
            titleEditText = (EditText) findViewById(R.id.add_title);
            titleEditText.setInputType(inputType);
            titleEditText.setVisibility(View.VISIBLE);
        }

        // 内容
        inputEditText = (EmoticonsEditText) findViewById(R.id.add_input);
        inputEditText.setInputType(inputType);
        inputEditText.addTextChangedListener(new TextWatches(activity, inputEditText));
        inputEditText.setOnTouchListener(new CardBtnClickListener(this));
        if (content != null) {
            // With a topic, the content is inserted as a link carrying the topic id, followed by a
            // space; without one, it is set as plain text.
            if (topic != null) {
                activity.insertLink(inputEditText, content, "http://dortator.topic.id=" + topic);    // 插入文本
                inputEditText.append(" ");
            } else {
                inputEditText.setText(content);
            }
        }

        selectedImages = new ArrayList<String>();
        // The title field, when present, becomes the default link target.
        if (titleEditText != null) {
            currentEditText = titleEditText;
        } else {
            currentEditText = inputEditText;
        }

        // 表情
        keyboard = (XhsEmoticonsKeyBoard) findViewById(R.id.ek_bar);
        // keyboard is found just before this call because focusInput attaches the emoticon adapter
        // to it; initViews follows once both views are ready.
        focusInput();

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The emoticon keyboard is reset after the superclass pause.
        keyboard.reset();
    }

    @Override
    protected void onRestart() {
        // In both lifecycle hooks, DataX is notified before the superclass call.
        DataX.onActivityRestart(activity);
        super.onRestart();
    }

    @Override
    protected void onStop() {
        DataX.onActivityStop(activity);
        super.onStop();
    }
}
