package com.orange.orangeutils.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Text box for posts and comments that holds @-mentions: each "@name " inserted by addAtSpan is
 * one span carrying the user's id; getUserIdString lists the ids of the mentions still in the text.
 */
public class MsgEditText extends android.support.v7.widget.AppCompatEditText {

    public MsgEditText(Context context) {
        super(context);
    }

    public MsgEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inserts prefix + name + " " at the cursor as one mention of the user id. */
    public void addAtSpan(String prefix, String name, String id) {
        SpannableString mention = new SpannableString(prefix + name + " ");
        mention.setSpan(new AtSpan(id), 0, mention.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = Math.max(getSelectionStart(), 0);
        getText().insert(start, mention);
        setSelection(start + mention.length());
    }

    /** The ids of the mentions in the text, in text order, joined by ","; "" without any. */
    public String getUserIdString() {
        final Editable text = getText();
        AtSpan[] spans = text.getSpans(0, text.length(), AtSpan.class);
        Arrays.sort(spans, new Comparator<AtSpan>() {
            @Override
            public int compare(AtSpan a, AtSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        StringBuilder ids = new StringBuilder();
        for (AtSpan span : spans) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(span.id);
        }
        return ids.toString();
    }

    static class AtSpan extends ForegroundColorSpan {
        final String id;

        AtSpan(String id) {
            super(0xFFF76A4F);
            this.id = id;
        }
    }
}
