package com.orange.orangeutils.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a post's text with its @-mentions: the i-th "@name" in the text is the user whose id is
 * the i-th entry of at (ids joined by ",", as MsgEditText sends them), an address's "@" aside; a
 * mention is coloured and opens that user's home page.
 */
public class MsgTextView extends android.support.v7.widget.AppCompatTextView {
    private static final Pattern MENTION = Pattern.compile("@[^\\s@]+");

    public MsgTextView(Context context) {
        super(context);
    }

    public MsgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String content, String at) {
        String text = content == null ? "" : content;
        String[] ids = TextUtils.isEmpty(at) ? new String[0] : at.split(",");
        SpannableString spannable = new SpannableString(text);
        Matcher m = MENTION.matcher(text);
        int surplus = -ids.length;
        while (m.find()) surplus++;
        m.reset();
        for (int i = 0; i < ids.length && m.find(); i++) {
            // With more @-words than ids, one right after a Latin letter or digit (an address such
            // as a@b.com) was typed, not picked: it is passed over and keeps no id.
            char before = m.start() > 0 ? text.charAt(m.start() - 1) : ' ';
            if (surplus > 0 && before < 128 && Character.isLetterOrDigit(before)) {
                surplus--;
                i--;
                continue;
            }
            final String uid = ids[i].trim();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ARouter.getInstance().build("/bbs/perhomepage").withString("turnUid", uid).navigation();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(0xFFF76A4F);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        if (ids.length > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
