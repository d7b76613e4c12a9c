/*
 * Runs the screen where a user writes and publishes a post. A post can hold text with emoji and
 * custom emoticons, photos up to DataX.maxImageCount, an optional topic, and switches for
 * location, friend-only posting and a watermark. Choices are kept in activity fields (topicId,
 * topicName, imagePaths, imageRequired) and in stored preferences, which screens started with
 * startActivityForResult change and onActivityResult reads back. On submit the text becomes HTML.
 * With photos, their sizes are measured and an UploadTask sends them, handing the content and size
 * string to its callback; without photos, prepareContent swaps emoji for image tags and
 * publishArticle posts the article.
 */
package com.dortator.orange;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.leaking.slideswitch.SlideSwitch;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dortator.orange.adapter.TextWatches;
import com.dortator.orange.data.DortaTorData;
import com.dortator.orange.util.CommentCallback;
import com.dortator.orange.util.CustomEmoticons;
import com.dortator.orange.util.EmojiData;
import com.dortator.orange.util.EmojiMatcher;
import com.dortator.orange.util.EmoticonAdapter;
import com.dortator.orange.util.EmoticonCallback;
import com.dortator.orange.util.EmoticonFilter;
import com.dortator.orange.util.EmoticonKeyboardBuilder;
import com.dortator.orange.util.EmoticonKeyboardConfigurer;
import com.dortator.orange.util.EmoticonLoader;
import com.dortator.orange.util.EmoticonPageEntity;
import com.dortator.orange.util.EmoticonPageFactory;
import com.dortator.orange.util.EmoticonSpanFilter;
import com.dortator.orange.util.EmoticonsEditText;
import com.dortator.orange.util.ImageBase;
import com.dortator.orange.util.KeyboardUtils;
import com.dortator.orange.util.TopView;
import com.dortator.orange.util.UploadTask;
import com.dortator.orange.util.XhsEmoticonsKeyBoard;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

public class PublishTopicActivity extends DortaTor {

    /**
     * Edge length in pixels for photo thumbnails, set in onCreate from 50dp; refreshPhotos asks
     * Fresco to decode each photo resized to this square.
     */
    int thumbSize;
    @ViewInject(R.id.editText)
    EmoticonsEditText editText;
    @ViewInject(R.id.ek_bar)
    XhsEmoticonsKeyBoard emoticonKeyboard;
    @ViewInject(R.id.comment_add_photo)
    ImageView addPhotoButton;
    @ViewInject(R.id.comment_photo)
    LinearLayout photoContainer;
    @ViewInject(R.id.publish_topic_hsv)
    HorizontalScrollView photoScrollView;
    @ViewInject(R.id.topView)
    TopView topView;
    @ViewInject(R.id.show_local)
    SlideSwitch localSwitch;
    @ViewInject(R.id.only_friend)
    SlideSwitch friendOnlySwitch;
    @ViewInject(R.id.publish_select_topic)
    LinearLayout topicLayout;
    @ViewInject(R.id.topic_name)
    TextView topicNameView;
    @ViewInject(R.id.del_topic)
    ImageView deleteTopicButton;
    @ViewInject(R.id.watermark_local)
    TextView watermarkView;

    /**
     * An empty string means no topic, and publishArticle then sends the content without a topic
     * link; after onCreate it is never null, only empty or an id.
     */
    String topicId;
    String topicName;
    /**
     * Copied from the "is_img" extra: "1" refuses a post without photos and "0" allows text only;
     * submit looks at it only when no photo is chosen.
     */
    String imageRequired;
    /**
     * Local paths from the image selector; submit skips any entry equal to "+", and
     * onActivityResult replaces the whole list.
     */
    ArrayList<String> imagePaths = new ArrayList();
    String draftText = "";
    /**
     * Set only in onCreate, when the intent brings no topic id.
     */
    boolean topicMissing = false;

    public static EmoticonPageFactory<EmoticonPageEntity> newLoader(EmoticonCallback callback) {
        return newLoader(EmoticonLoader.class, null, callback);
    }

    public static EmoticonPageFactory<EmoticonPageEntity> newLoader(Class clz, CommentCallback commentCallback, EmoticonCallback emoticonCallback) {
        return new EmoticonLoaderImpl(clz, commentCallback, emoticonCallback);
    }

    /**
     * Calls the public constructor found at the given position in the array that
     * Class.getConstructors returns; Java does not define that array's order, so index 0 is only
     * unambiguous when the class has a single public constructor.
     */
    public static Object newInstance(Class clz, int constructor, Object... args) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        return clz.getConstructors()[constructor].newInstance(args);
    }

    public static Object newInstance(Class clz, Object... args) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        return newInstance(clz, 0, args);
    }

    /**
     * Adds one page set holding every entry of EmojiData.emojis, laid out with 3 lines and 7 rows
     * and delete button status LAST; clicks go through EmojiClickListener to the given callback.
     */
    public static void setupEmoticons(EmoticonAdapter emoticonAdapter, Context context, CommentCallback callback) {
        ArrayList emojis = new ArrayList();
        Collections.addAll(emojis, EmojiData.emojis);
        emoticonAdapter.addPageSet(new EmoticonKeyboardBuilder().setLine(3).setRow(7).setEmoticonList(emojis).setPageFactory(newLoader(new EmojiClickListener(callback))).setDelBtnStatus(EmoticonPageEntity.DelBtnStatus.LAST).setIconUri(ImageBase.Scheme.DRAWABLE.toUri("icon_emoji")).build());
    }

    /**
     * The one callback given to both the emoji pages and the extra emoticon sets in initKeyboard.
     */
    CommentCallback emoticonCallback = new DefaultSelectCallback(this);

    // Replaces emoji characters and emoticon tags with image markup before publishing
    final void prepareContent(String content, String thumb, String imgSize) {
        // Null or empty content skips every replacement and goes to publishArticle as it is.
        if (!TextUtils.isEmpty(content)) {
            Matcher matcher = EmojiMatcher.matcher(content.toString().substring(0, content.length()));
            String codePointHex;
            if (matcher != null) {
                while (matcher.find()) {
                    codePointHex = Integer.toHexString(Character.codePointAt(matcher.group(), 0));
                    for (int index = 0; index < EmojiData.emojis.length; index++) {
                        if (Integer.toHexString(Character.codePointAt(EmojiData.emojis[index].emoji, 0)).equalsIgnoreCase(codePointHex)) {
                            content = content.replace(matcher.group(), "<img src='" + "http://dortator.emoji_" + index + "'/>");
                            break;
                        }
                    }
                }
            }

            // Tags are replaced in table order by position i in tags and names, while the bound
            // comes from entries, so the three tables must line up.
            for (int i = 0; i < CustomEmoticons.entries.size(); ++i) {
                if (content.contains(CustomEmoticons.tags[i])) {
                    content = content.replace(CustomEmoticons.tags[i], "<img src='" + "http://dortator." + CustomEmoticons.names[i] + "'/>");
                }
            }
        }

        // Thumb and size strings pass through unchanged, whether or not any replacement took
        // place.
        publishArticle(content, thumb, imgSize);
    }

    private void initKeyboard() {
        editText.setOnClickListener(new EditTextClickListener(this));
        // Both filters are registered on the editor before the adapter is built; the emoji page
        // set is added first, then the sets from EmoticonKeyboardConfigurer, all on the single
        // adapter given to the keyboard.
        editText.addEmoticonFilter(new EmoticonFilter());
        editText.addEmoticonFilter(new EmoticonSpanFilter());
        EmoticonAdapter emoticonAdapter = new EmoticonAdapter();
        setupEmoticons(emoticonAdapter, this, emoticonCallback);
        EmoticonKeyboardConfigurer.addEmoticons(emoticonAdapter, this, emoticonCallback);
        this.emoticonKeyboard.setAdapter(emoticonAdapter);
    }

    public void initViews() {
        initKeyboard();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.addTextChangedListener(new TextWatches(this, this.editText));
        topicName = getIntent().getStringExtra("title");
        topView.setTitle(topicName);
        // Location is on unless the stored preference is exactly "0", so a missing or empty value
        // shows the switch on.
        String isLocal = getPref("is_local");
        if (!TextUtils.isEmpty(isLocal) && isLocal.equals("0")) {
            localSwitch.setState(false);
        } else {
            localSwitch.setState(true);
        }
        localSwitch.setSlideListener(new LocalSwitchListener(this));
        refreshWatermark();
        // This switch is inverted against its preference: a stored "0" shows it on and anything
        // else shows it off, and publishArticle sends that same "0" or "1" as is_comment.
        String isComment = getPref("is_comment");
        if (!TextUtils.isEmpty(isComment) && isComment.equals("0")) {
            friendOnlySwitch.setState(true);
        } else {
            friendOnlySwitch.setState(false);
        }
        friendOnlySwitch.setSlideListener(new FriendSwitchListener(this));
        topView.setTvOnClickListener(new TopViewClickListener(this));
    }

    /**
     * Sends a synthetic delete key-down to the field, so it removes text the way a real delete
     * press would instead of editing the text directly.
     */
    public void deleteLastChar(EditText editText) {
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Builds the article form and posts it; ArticlePublishCallback gets the content, thumb and
     * size as passed in here, before the topic link is added.
     */
    public void publishArticle(String content, String thumb, String imgSize) {
        Map params = new HashMap();
        params.put("type", "circle");
        if (TextUtils.isEmpty(topicId)) {
            params.put("content", stripLinks(content));
        } else {
            params.put("content", "<a href='" + "http://dortator.topic.id=" + topicId + "'>#" + topicName + "#</a>&nbsp;" + stripLinks(content));
        }
        // Empty thumb or size strings, as sent for text-only posts, leave those keys out of the
        // form.
        if (thumb.length() > 0) {
            params.put("thumb", thumb);
        }
        if (imgSize.length() > 0) {
            params.put("img_size", imgSize);
        }
        // Only a stored "0" sends is_local=0, as the switch shows it.
        if (!getPref("is_local").equals("0")) {
            params.put("is_local", "1");
        } else {
            params.put("is_local", "0");
        }
        if (getPref("is_comment").equals("0")) {
            params.put("is_comment", "0");
        } else {
            params.put("is_comment", "1");
        }
        // topic_id is always sent, as an empty string when no topic is chosen.
        params.put("topic_id", topicId);
        params.put("nickname", DataX.currentUser.nickname);
        // The loading view and the analytics event come before the request, so both happen even if
        // the post then fails.
        activity.showLoading(null, R.id.activity_publish_topic);
        Map<String, String> map = new HashMap<>();
        map.put("add_click", "发表");
        MobclickAgent.onEvent(activity, "add_dynamic", map);
        activity.postHttpDataAs(activity.getString(R.string.url_add_article), params, DortaTorData.class, new ArticlePublishCallback(this, content, thumb, imgSize));
    }

    /**
     * Rebuilds the photo strip from imagePaths, one inflated item per path; each thumbnail is
     * tagged with its index and its delete button gets the same index.
     */
    public void refreshPhotos(boolean scrollToEnd) {
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.comment_photo);
        // Clearing first keeps the indexes in tags and listeners equal to the current list
        // positions after any removal.
        linearLayout.removeAllViews();
        for (int i = 0; i < imagePaths.size(); i++) {
            String path = imagePaths.get(i);
            View inflate = LayoutInflater.from(activity).inflate(R.layout.comment_photo_bak, null);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) inflate.findViewById(R.id.comment_photo_id);
            simpleDraweeView.setTag(i);
            simpleDraweeView.setOnClickListener(new PhotoClickListener(this));
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(path))).setLocalThumbnailPreviewsEnabled(true).setResizeOptions(new ResizeOptions(thumbSize, thumbSize)).build();
            simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setAutoPlayAnimations(true).build());
            View deleteButton = inflate.findViewById(R.id.comment_photo_del);
            deleteButton.setOnClickListener(new PhotoDeleteListener(this, i));
            deleteButton.setVisibility(View.VISIBLE);
            linearLayout.addView(inflate);
            // The add button shows while fewer than DataX.maxImageCount photos are chosen; the
            // check runs inside the loop, so with an empty list its visibility is left as it was.
            if (imagePaths.size() < DataX.maxImageCount) {
                addPhotoButton.setVisibility(View.VISIBLE);
            } else {
                addPhotoButton.setVisibility(View.GONE);
            }
            // The scroll is posted rather than run now, so it happens after the new items are laid
            // out; one runnable is posted per photo.
            if (scrollToEnd) {
                photoScrollView.post(new PhotoScrollRunnable(this, linearLayout));
            }
        }
    }

    /**
     * Checks login and the time since the last post, then either uploads the photos first or
     * publishes text directly.
     */
    public void submit() {
        if (DataX.currentUser == null) {
            showToast("登录后才可以发帖");
        } else if (!getPref("timelimit").equals("") && DataX.currentTime() - Long.parseLong(getPref("timelimit")) < 60L) {
            showToast("发表过于频繁，请稍后提交");
        } else {
            String commentText = editText.getText().toString();
            // Removes topic link markup and the whitespace after it; the pattern is greedy, so it
            // removes everything from the first such link to the last </a>. The result only
            // decides whether any text remains, so a post holding just a topic link counts as
            // empty.
            String noLinkedString = commentText.replaceAll("<a.*href=\\'http:\\/\\/dortator.topic.id=.*\\'>.*<\\/a>\\s*", "");
            // Order matters: newlines become <br> before whitespace is escaped, or \s would turn
            // them into &nbsp;. The last two replacements restore the space inside link and image
            // tags so the markup stays valid. Example: "a b\nc" becomes "a&nbsp;b<br>c".
            String contentToSend = commentText.replaceAll("\n", "<br>").replaceAll("\\s", "&nbsp;").replaceAll("<a&nbsp;href=", "<a href=").replaceAll("<img&nbsp;src=", "<img src=");
            activity.hideKeyboard(editText);
            activity.debugLog("[add_ok] send = " + contentToSend);
            String imgSize = "";
            // With photos the upload path is taken whatever imageRequired holds, and the text may
            // be empty.
            if (imagePaths.size() > 0) {
                String url = activity.getString(R.string.url_upload_img);
                Map params = new HashMap();
                params.put("type", "article");
                // Watermark settings come from preferences; an empty position falls back to
                // "right", matching the default bottom-right label in refreshWatermark.
                if (getPref("is_watermark").equals("1")) {
                    params.put("watermark", "1");
                    params.put("nickname", DataX.currentUser.nickname);
                    if (getPref("watermark_position").equals("")) {
                        params.put("position", "right");
                    } else {
                        params.put("position", getPref("watermark_position"));
                    }
                } else {
                    params.put("watermark", "0");
                }
                Map files = new HashMap();
                int index = 0;
                while (true) {
                    int i = index;
                    if (i >= imagePaths.size()) {
                        break;
                    }
                    // Entries equal to "+" are skipped; file keys use the list index, so a skipped
                    // entry leaves a gap such as thumb0 and thumb2.
                    if (!imagePaths.get(i).equals("+")) {
                        files.put("thumb" + i, new File(String.valueOf(imagePaths.get(i))));
                        String temp = new File(String.valueOf(imagePaths.get(i))).toString();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        // Bounds-only decoding fills in width and height without building the
                        // bitmap's pixels.
                        options.inJustDecodeBounds = true;
                        try {
                            FileInputStream bis = new FileInputStream(temp);
                            BitmapFactory.decodeFileDescriptor(bis.getFD(), null, options);
                            bis.close();
                            int originalWidth = options.outWidth;
                            int originalHeight = options.outHeight;
                            // The separator is written only after a size is already present.
                            // A file that cannot be read stops the upload. Example:
                            // "1080X1920;640X480".
                            if (imgSize.length() == 0) {
                                imgSize = originalWidth + "X" + originalHeight;
                            } else {
                                imgSize = imgSize + ";" + originalWidth + "X" + originalHeight;
                            }
                        } catch (Exception e) {
                            showToast("图片读取失败");
                            return;
                        }
                    }
                    index = i + 1;
                }
                activity.showLoading(null, R.id.activity_publish_topic);
                // UploadFinishedCallback gets the escaped text and the size string, to publish
                // once the files are sent.
                UploadTask uploadTask = new UploadTask(activity, R.id.activity_publish_topic, url, params, files, new UploadFinishedCallback(this, contentToSend, imgSize));
                uploadTask.setImages(activity, imagePaths);
                uploadTask.execute(new String[0]);
            } else if (imageRequired.equals("0")) {
                if (noLinkedString.length() == 0) {
                    showToast("内容不能为空");
                } else {
                    prepareContent(contentToSend, "", "");
                }
            } else if (imageRequired.equals("1")) {
                activity.showToast("此话题必须上传图片才能发表");
            }
        }
    }

    /**
     * Sets the label from the stored watermark choice: "center" and "bcenter" have their own
     * labels, any other position, empty included, shows the bottom-right label, and with the
     * watermark off the label is cleared.
     */
    public void refreshWatermark() {
        String isWatermark = getPref("is_watermark");
        if (!TextUtils.isEmpty(isWatermark) && isWatermark.equals("1")) {
            if (getPref("watermark_position").equals("center")) {
                watermarkView.setText("居中");
            } else if (activity.getPref("watermark_position").equals("bcenter")) {
                watermarkView.setText("底部居中");
            } else {
                watermarkView.setText("右下角");
            }
        } else {
            watermarkView.setText("");
        }
    }

    public EmoticonsEditText getEditText() {
        return editText;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean res;
        // In full-screen mode the emoticon keyboard gets the key first, and only keys it does not
        // consume reach normal dispatch.
        if (KeyboardUtils.isFullScreen(this)) {
            res = this.emoticonKeyboard.handleKeyEvent(keyEvent);
            if (!res) {
                res = super.dispatchKeyEvent(keyEvent);
            }
        } else {
            res = super.dispatchKeyEvent(keyEvent);
        }
        return res;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Bundle extras;
        // Request codes match the starts in this class: 110 topic picker and 111 watermark screen;
        // 100 brings a select_result path list. 600 and 700 both first call TextWatches.deletSpan
        // on the editor.
        if (requestCode == 600 || requestCode == 700) {
            TextWatches.deletSpan(editText);
        }
        if (requestCode == 600) {
            if (intent != null && (extras = intent.getExtras()) != null && extras.size() > 0) {
                // Each extra maps a user id to a display name; one link is inserted per extra, the
                // name after @, pointing at that id.
                for (Object obj : extras.keySet()) {
                    activity.insertLink(editText, "@" + extras.getString((String) obj), "http://dortator.mymain.id=" + ((String) obj));
                }
            }
            return;
        }
        if (requestCode == 111) {
            refreshWatermark();
            return;
        }
        // A topic is taken only when the picker also returns result code 110; any other result
        // leaves the current topic in place.
        if (requestCode == 110 && resultCode == 110) {
            if (intent != null && intent.getExtras() != null && !intent.getExtras().isEmpty()) {
                // The picker hands back one extra: the topic's id, holding its name.
                this.topicId = intent.getExtras().keySet().iterator().next();
                topView.setTitle(intent.getStringExtra(topicId));
                topicName = intent.getStringExtra(topicId);
                topicNameView.setText("#" + topicName + "#");
                deleteTopicButton.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 100 && intent != null) {
            // The returned list replaces the old one whole, and the strip is rebuilt and scrolled
            // to its end.
            imagePaths = intent.getStringArrayListExtra("select_result");
            refreshPhotos(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first resets an open emoticon panel and hides the keyboard bar; only a later press
        // leaves the screen.
        if (this.emoticonKeyboard.isEmoticonPanelOpen()) {
            this.emoticonKeyboard.reset();
            this.emoticonKeyboard.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.publish_select_topic_in, R.id.del_topic, R.id.comment_add_photo, R.id.publish_topic_ll_watermark, R.id.publish_topic_myfriend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.publish_select_topic_in:
                startActivityForResult(new Intent(this, SelectTopicActivity.class), 110);
                return;
            case R.id.comment_add_photo:
                openImageSelector(this.imagePaths, null);
                return;
            case R.id.publish_topic_myfriend:
                // Puts an @ into the text and logs the click under the same analytics event as
                // publishing.
                insertText(editText, "@");
                Map<String, String> value = new HashMap<>();
                value.put("add_click", "@人数");
                MobclickAgent.onEvent(activity, "add_dynamic", value);
                return;
            case R.id.del_topic:
                // Clearing sets empty strings, not null, so publishArticle's empty check drops the
                // topic link, and the title goes back to the default.
                topicId = "";
                topicName = "";
                deleteTopicButton.setVisibility(View.GONE);
                topicNameView.setText("");
                topView.setTitle("发动态");
                return;
            case R.id.publish_topic_ll_watermark:
                // The watermark screen is a shared activity told which layout to show; returning
                // with request code 111 refreshes the label.
                Intent intent = new Intent();
                intent.putExtra("layout", R.layout.activity_watermark);
                intent.setClass(activity, DortaTorActivity.class);
                startActivityForResult(intent, 111);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Views are injected right after setContentView and before any field use, since
        // topicLayout and the other views are touched below.
        setContentView(R.layout.activity_publish_topic);
        ViewUtils.inject(this);
        this.topicId = getIntent().getStringExtra("topic_id");
        // With no topic passed in, the topic picker row is shown so the user can choose one.
        if (TextUtils.isEmpty(this.topicId)) {
            this.topicId = "";
            this.topicMissing = true;
            this.topicLayout.setVisibility(View.VISIBLE);
        }
        this.imageRequired = getIntent().getStringExtra("is_img");
        this.thumbSize = DataX.dip2px(this, 50.0f);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the emoticon keyboard each time the screen leaves the foreground, the same call
        // onBackPressed makes when closing the panel.
        this.emoticonKeyboard.reset();
    }
}
