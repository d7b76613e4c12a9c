/*
 * Lets the user edit a text note, prefilled from the "notes" extra, and on confirm returns the
 * trimmed text to the caller under "mood" with result code 1.
 */
package com.dortator.orange;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ToolMoodActivity extends DortaTor {

    @ViewInject(R.id.mood_et)
    private EditText moodInput;

    @ViewInject(R.id.mood_tv_ok)
    private TextView okView;

    private String noteText;

    @OnClick(R.id.mood_tv_ok)
    public void onClick(View view) {
        // Trimming makes whitespace-only input count as empty, which only shows a toast and keeps
        // the screen open.
        String note = moodInput.getText().toString().trim();
        if (TextUtils.isEmpty(note)) {
            showToast("内容不可为空");
        } else {
            Intent data = new Intent();
            data.putExtra("mood", note);
            // Callers detect a saved note by result code 1. Leaving without confirming sets no
            // result and no data.
            setResult(1, data);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolmood);
        ViewUtils.inject(this);
        noteText = getIntent().getStringExtra("notes");
        if (!TextUtils.isEmpty(noteText)) {
            moodInput.setText(noteText);
        }
    }
}
