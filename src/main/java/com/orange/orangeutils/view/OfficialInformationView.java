/*
 * Builds its card once in the constructor by inflating a layout into itself and keeping its four
 * child views. setData then fills them from one message object, and setTimeVisibility lets the
 * caller hide the time row on its own.
 */
package com.orange.orangeutils.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.R;
import com.orange.orangeutils.utils.GlideUtils;

/** One official message: its time above a card with the title, the text and an optional picture. */
public class OfficialInformationView extends LinearLayout {
    private final TextView time;
    private final TextView title;
    private final TextView content;
    private final ImageView image;

    public OfficialInformationView(Context context) {
        this(context, null);
    }

    public OfficialInformationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this vertical
        // LinearLayout, and the findViewById lookups below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_official_information, this, true);
        time = findViewById(R.id.official_time);
        title = findViewById(R.id.official_title);
        content = findViewById(R.id.official_content);
        image = findViewById(R.id.official_img);
    }

    public void setData(JSONObject message) {
        time.setText(message.getString("date"));
        title.setText(message.getString("title"));
        content.setText(message.getString("content"));
        String img = message.getString("img");
        // TextUtils.isEmpty is also true for null, so a message with no img key or an empty one
        // hides the picture and skips the Glide load.
        image.setVisibility(TextUtils.isEmpty(img) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(img)) {
            GlideUtils.loadImage(getContext(), img, image);
        }
    }

    public void setTimeVisibility(int visibility) {
        time.setVisibility(visibility);
    }
}
