/*
 * Collects a title and a reason, checks that both are filled, and posts them with the user's
 * nickname to url_add_topic. onCreate finds the two inputs and calls setupListeners, which
 * attaches TextWatches and makes the opts button call submitTopic.
 */
package com.dortator.orange;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

import com.dortator.orange.adapter.TextWatches;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;
import java.util.Map;

public class AddTopicActivity extends DortaTor {

	private String type = "topic";
	EditText titleInput;
	EditText contentInput;
	EditText placeholderInput;

	public void setupListeners() {
		titleInput.addTextChangedListener(new TextWatches(this, contentInput));
		titleInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		contentInput.addTextChangedListener(new TextWatches(this, contentInput));
		contentInput.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		findViewById(R.id.opts).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submitTopic();
			}
		});
	}

	/**
	 * The title is checked before the content, so when both are empty only the title toast shows;
	 * nothing is sent until both are non-empty.
	 */
	public void submitTopic() {
		String title = titleInput.getText().toString();

		if (title.length() == 0) {
			showToast("标题不能为空");
			return;
		}

		String content = contentInput.getText().toString();
		if (content.length() == 0) {
			showToast("理由不能为空");
			return;
		}

		activity.hideKeyboard(titleInput);
		activity.hideKeyboard(contentInput);

		Map<String, String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("content", content);
		params.put("nickname", DataX.currentUser.nickname);

		activity.showLoading(null, R.id.add);
		activity.postHttpDataAs(activity.getString(R.string.url_add_topic), params,
				DortaTorData.class, new AfterPostTask<DortaTorData>() {

					@Override
					public void afterPost(DortaTorData data) {
						// The loading overlay is hidden for every response, but the screen closes
						// only when data is non-null, so a failed post leaves the inputs in place.
						hideLoading(null, R.id.add);
						if (data != null)
							finish();
					}
				});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtopic);
		titleInput = (EditText) findViewById(R.id.add_title);
		titleInput.setVisibility(View.VISIBLE);
		contentInput = (EditText) findViewById(R.id.add_input);
		contentInput.addTextChangedListener(new TextWatches(this, contentInput));
		setupListeners();
	}

	@Override
	protected void onRestart() {
		DataX.onActivityRestart(activity);
		super.onRestart();
	}

	@Override
	protected void onStop() {
		DataX.onActivityStop(activity);
		super.onStop();
	}

}
