/*
 * Hosts a compose screen for posting an article. onCreate reads type, title, topic and content
 * from the launching intent, prefills the fields and picks the field that later link insertions go
 * into, and only then calls initViews to wire the listeners. Image paths come back through
 * onActivityResult under request code 100 and are redrawn as a thumbnail strip by
 * showSelectedImages. Results under codes 600 and 700 insert links into currentEditText, which the
 * photo button updates. submitArticle builds the request map from the field flags and
 * DataX.currentUser's nickname, posts it, and closes the screen when the callback reports success.
 */
package com.dortator.orange;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortator.orange.adapter.TextWatches;
import com.dortator.orange.data.DortaTorData;
import com.dortator.orange.util.BitmapLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AddBookActivity extends DortaTor {
    /**
     * Paths of the chosen images. onCreate starts the list empty, a result under request code 100
     * replaces the whole list, and each delete button removes one entry by index before the strip
     * is rebuilt.
     */
    ArrayList<String> selectedImages;
    String title;
    private String content;
    private String topic;
    private String type;
    /**
     * Target for links inserted by onActivityResult. When it is null those results are dropped;
     * this happens after the photo button is tapped while neither field has focus.
     */
    EditText currentEditText;    // 光标所在位置
    private EditText inputEditText;
    private EditText titleEditText;
    TextView replyHint;
    /**
     * submitArticle sends these two flags as "1" for true and "0" for false. No code in this class
     * assigns them after their initial true values.
     */
    private boolean isPublic = true;
    private boolean isLocal = true;
    /**
     * Class-text input with the multi-line, all-caps and no-suggestion flags OR-ed together.
     * onCreate applies it to the content field, and also to the title field when a title is given.
     */
    private int inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_CLASS_TEXT;
    boolean isEmojiOpen = false;

    public void initViews() {
        final View footerView = findViewById(R.id.footer_view_imgs);
        final View footerView2 = findViewById(R.id.footer_view_face);
        final RelativeLayout rlParent = (RelativeLayout) findViewById(R.id.add);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.comment_photo);

        // On each layout pass, compares the root view's height with the window's visible frame.
        // The difference is the height of whatever covers the bottom of the window, such as a soft
        // keyboard.
        rlParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // r will be populated with the coordinates of your view that area still visible.
                Rect r = new Rect();
                rlParent.getWindowVisibleDisplayFrame(r);

                // Example: a root view 1920 px tall with a visible frame from top 0 to bottom 1100
                // gives 1920 - 1100 = 820. That is above the 500 threshold, so both footer panels
                // are hidden. A gap of 500 or less leaves them as they are.
                int heightDiff = rlParent.getRootView().getHeight() - (r.bottom - r.top);
                if (heightDiff > 500) { // if more than 500 pixels, its probably a keyboard...
                    footerView.setVisibility(View.GONE);
                    footerView2.setVisibility(View.GONE);
                }
            }

        });
        final EditText edit = (EditText) findViewById(R.id.add_title);
        edit.addTextChangedListener(new TextWatches(this, edit));
        // Focusing the title hides both footer panels and clears the image button's tag. The
        // content field's listener below does the same.
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    footerView.setVisibility(View.GONE);
                    footerView2.setVisibility(View.GONE);
                    findViewById(R.id.footer_btn_imgs).setTag(null);
                }
            }
        });
        final EditText content = (EditText) findViewById(R.id.add_input);
        content.addTextChangedListener(new TextWatches(this, content));
        content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    footerView.setVisibility(View.GONE);
                    footerView2.setVisibility(View.GONE);
                    findViewById(R.id.footer_btn_imgs).setTag(null);
                }
            }
        });
        ((LinearLayout) findViewById(R.id.add_photo_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers which field had focus before clearing that focus, so a later link
                // result knows where to insert. If neither field is focused, the target stays
                // null.
                currentEditText = null;
                if (edit.hasFocus()) {
                    edit.clearFocus();
                    hideKeyboard(edit);
                    currentEditText = edit;
                    return;
                }

                if (content.hasFocus()) {
                    content.clearFocus();
                    hideKeyboard(content);
                    currentEditText = content;
                    return;
                }

            }
        });

        ((LinearLayout) findViewById(R.id.add_face_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        final LinearLayout watermark = (LinearLayout) findViewById(R.id.is_watermark);
        final TextView watermarkTxt = (TextView) findViewById(R.id.watermark_txt);
        // The watermark's initial look comes from the stored preference. Only "1" shows the on
        // state; any other value shows the off state.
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

        watermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current state is read back from the label text, not from the preference, so
                // the label and the saved "is_watermark" value must stay in step. Each tap flips
                // both together.
                if (watermarkTxt.getText().equals("已开水印")) {// 关闭水印
                    watermark.setBackgroundResource(R.drawable.radio_btn_radio_ccc);
                    watermark.setPadding(DataX.dip2px(activity, 10), 0, DataX.dip2px(activity, 10), 0);
                    watermarkTxt.setTextColor(Color.parseColor("#999999"));
                    watermarkTxt.setText("开启水印");
                    savePref("is_watermark", "0");
                } else if (watermarkTxt.getText().equals("开启水印")) {// 开水印
                    watermark.setBackgroundResource(R.drawable.radio_btn_radio_f60);
                    watermark.setPadding(DataX.dip2px(activity, 10), 0, DataX.dip2px(activity, 10), 0);
                    watermarkTxt.setTextColor(Color.parseColor("#ff6600"));
                    watermarkTxt.setText("已开水印");
                    savePref("is_watermark", "1");
                }
            }

        });

        // 添加摄影图
        final LinearLayout draw = (LinearLayout) findViewById(R.id.comment_add_photo);
        draw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image selector with the current list. The chosen paths come back
                // through onActivityResult under request code 100.
                activity.openImageSelector(selectedImages, null);
            }
        });

        // The header's right button sends the article.
        final LinearLayout opts = (LinearLayout) findViewById(R.id.opts);
        opts.setOnClickListener(new OptsClickListener(this, edit, content));
    }

    /**
     * Builds the form fields for the article request. Content passes through stripLinks first,
     * thumb is sent only when it is non-empty, and each boolean flag becomes "1" or "0". The
     * loading view and an analytics event come before the post, and onSuccess closes the activity.
     */
    public void submitArticle(String title, String content, String thumb) {
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("type", type);
        urlParams.put("title", title);
        urlParams.put("content", stripLinks(content));
        if (thumb.length() > 0) {
            urlParams.put("thumb", thumb);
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

        // DataX.currentUser must be set before submitting, because its nickname is read
        // unconditionally.
        urlParams.put("nickname", DataX.currentUser.nickname);

        activity.showLoading(null, R.id.add);
        activity.debugLog("------------------友盟发精选-----------------------");
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("add_click", "发表");
        MobclickAgent.onEvent(activity, "add_fine", map2);
        activity.postHttpDataAs(activity.getString(R.string.url_add_article), urlParams,
                DortaTorData.class, new CustomCallback(this) {
                    @Override
                    public void onSuccess(DortaTorData data) {
                        finish();
                    }
                });
    }

    /**
     * 显示选择的图片
     */
    public void showSelectedImages(boolean isOpen) {
        // Rebuilds the thumbnail strip from scratch. Every child is removed, then one tile per
        // path is inflated with a decoded thumbnail and a delete button. A failed decode leaves
        // that tile with a null bitmap, and any other failure skips only that tile.
        if (selectedImages != null) {
            ((LinearLayout) findViewById(R.id.comment_photo)).removeAllViews();

            for (int i = 0; i < selectedImages.size(); i++) {
                try {
                    final String path = selectedImages.get(i);
                    // Each tile's delete button captures its index. Removing an entry shifts the
                    // indexes after it, so the handler redraws the whole strip to give every
                    // button its new position.
                    final int pos = i;

                    final LinearLayout layout = (LinearLayout) findViewById(R.id.comment_photo);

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
                    btnDel.setOnClickListener(new android.view.View.OnClickListener() {

                        public void onClick(android.view.View v) {
                            selectedImages.remove(pos);
                            showSelectedImages(true);
                        }
                    });
                    btnDel.setVisibility(View.VISIBLE);
                    layout.addView(view);

                    // The add tile stays visible while fewer than DataX.maxImageCount paths are
                    // chosen. For example, with a maximum of 9, eight paths keep the tile and nine
                    // hide it.
                    if (selectedImages.size() < DataX.maxImageCount) {
                        draw.setVisibility(View.VISIBLE);
                    } else {
                        draw.setVisibility(View.GONE);
                    }

                    // When isOpen is true, the strip is shown, the face panel is closed, and the
                    // button icons and tags are set to match. This block runs once per tile, and
                    // every run gives the same end state.
                    if (isOpen) {
                        final android.view.View footerView2 = findViewById(R.id.footer_view_face);
                        ImageView btnImgs = (ImageView) findViewById(R.id.footer_btn_imgs);
                        ImageView btnFace = (ImageView) findViewById(R.id.footer_btn_face);
                        final HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.footer_view_imgs);
                        // Posted so it runs after the new tiles are laid out. A width below 1
                        // means layout has not happened yet, so nothing scrolls. Scrolling to tile
                        // width times child count reaches the end; for example, 200 px tiles and 3
                        // children give x = 600.
                        scrollView.post(new Runnable() {

                            @Override
                            public void run() {
                                if (layout.getWidth() < 1) {
                                    return;
                                }
                                int tileWidth = draw.getWidth();
                                scrollView.scrollTo(tileWidth * layout.getChildCount(), 0);
                            }
                        });

                        btnFace.setTag(null);
                        footerView2.setVisibility(View.GONE);
                        btnFace.setImageResource(R.drawable.a_publish_topic_face);

                        btnImgs.setImageResource(R.drawable.taking_pictures_btn_ico);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For codes 600 and 700, TextWatches.deletSpan is applied to the target field first, even
        // when the result carries no data.
        if ((requestCode == 600 || requestCode == 700) && currentEditText != null) {
            TextWatches.deletSpan(currentEditText);
        }
        if (data != null) {
            // Each extra in the result becomes one link. The key is the id in the link target and
            // the string value is the shown text, prefixed with "@" for code 600 and left bare for
            // code 700.
            if (requestCode == 600) {
                if (currentEditText != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.size() > 0) {
                        Iterator it = bundle.keySet().iterator();
                        while (it.hasNext()) {
                            String lastName = (String) it.next();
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
        setContentView(R.layout.addbook);

        replyHint = (TextView) findViewById(R.id.reply_tv_hint);
        Intent intent = getIntent();
        // Any of these extras may be absent. A null title leaves the title field in its layout
        // state, and a null content leaves the content field empty.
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
            titleEditText.addTextChangedListener(new TextWatches(activity, titleEditText));
            titleEditText.setVisibility(View.VISIBLE);
        }


        inputEditText = (EditText) findViewById(R.id.add_input);
        inputEditText.setInputType(inputType);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 内容
        if (content != null) {
            // With a topic, the content is inserted as a link whose target carries the topic id,
            // followed by a space. Without one, it is set as plain text.
            if (topic != null) {
                activity.insertLink(inputEditText, content, "http://dortator.topic.id=" + topic);    // 插入文本
                inputEditText.append(" ");
            } else {
                inputEditText.setText(content);
            }
        }

        selectedImages = new ArrayList<String>();
        // The title field, when present, becomes the default link target. initViews runs last and
        // looks up the same fields to attach its own watchers and listeners.
        if (titleEditText != null) {
            currentEditText = titleEditText;
        } else {
            currentEditText = inputEditText;
        }

        initViews();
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
