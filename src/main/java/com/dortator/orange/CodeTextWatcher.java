/*
 * Swaps the verification screen's two buttons as the code field changes, so only one of them is
 * visible at a time.
 */
package com.dortator.orange;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** With a code typed in, the submit button takes the place of the greyed one. */
public class CodeTextWatcher implements TextWatcher {
	private final SecondVerificationActivity activity;

	public CodeTextWatcher(SecondVerificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace alone counts as empty: a field holding "  " trims to length 0, so the greyed
		// noButton stays.
		boolean typed = s.toString().trim().length() > 0;
		activity.submitButton.setVisibility(typed ? View.VISIBLE : View.GONE);
		activity.noButton.setVisibility(typed ? View.GONE : View.VISIBLE);
	}
}
