/*
 * Watches an EditText and opens a picker when "#" or "＃" is typed, which starts
 * SelectTopicActivity with request code 700, or when "@" or "＠" is typed, which starts
 * MyfirendActivity with request code 600. isShowList is static and shared by all instances, so
 * after one picker opens no other opens until deletSpan clears it.
 */
package com.dortator.orange.adapter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dortator.orange.MyfirendActivity;
import com.dortator.orange.DortaTor;
import com.dortator.orange.SelectTopicActivity;

public class TextWatches implements TextWatcher {

	private static boolean isShowList = false;
	private DortaTor instance;
	private EditText editText;

	public TextWatches(DortaTor instance, EditText editText) {
		this.instance = instance;
		this.editText = editText;
		isShowList = false;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only the newly inserted text is compared, so a picker opens only when exactly one
		// trigger character is inserted; pasting "#a" does not open one.
		String edittext = s.toString().substring(start, start + count);
		if (!isShowList) {
			if (edittext.equals("#") || edittext.equals("＃")) {
				Intent intent = new Intent();
				intent.setClass(instance, SelectTopicActivity.class);
				instance.startActivityForResult(intent, 700);
				isShowList = true;
			} else if (edittext.equals("@") || edittext.equals("＠")) {
				// @人物选择列表
				Intent intent = new Intent();
				intent.setClass(instance, MyfirendActivity.class);
				instance.startActivityForResult(intent, 600);
				isShowList = true;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * Deletes the character before the cursor together with any selection, resets the text, puts
	 * the cursor where that character was and re-enables the pickers. The cursor must be past
	 * position 0.
	 */
	public static void deletSpan(EditText number) {
		int start = number.getSelectionStart();
		int end = number.getSelectionEnd();
		Editable editable = number.getText();
		editable.delete(start - 1, end);
		number.setText(editable);
		number.setSelection(start - 1);
		isShowList = false;
	}
}
