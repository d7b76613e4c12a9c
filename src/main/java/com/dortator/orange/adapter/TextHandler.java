/*
 * Html tag handler that marks the text between an opening and a closing mxgsa tag with a
 * MxgsaSpan. Only one start index is kept, so each closing tag pairs with the most recent opening
 * tag.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.xml.sax.XMLReader;

public class TextHandler implements Html.TagHandler {
	private int eIndex = 0;// mxgsa结束位置索引
	private int sIndex = 0;// mxgsa起始位置索引
	private Context context;

	public TextHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		if (tag.toLowerCase().equals("mxgsa")) {// 标记的第一部分
			if (opening) {
				sIndex = output.length();
			} else {// 标记的第二部分
				eIndex = output.length();
				// The span covers exactly the text produced between the two tags; with
				// SPAN_EXCLUSIVE_EXCLUSIVE, text typed at its edges is not included.
				output.setSpan(new MxgsaSpan(), sIndex, eIndex,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	class MxgsaSpan extends ClickableSpan implements View.OnClickListener {

		@Override
		public void onClick(View widget) {
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			// The span is drawn in the paint's link colour without an underline, and its click
			// handler does nothing.
			ds.setColor(ds.linkColor);
			ds.setUnderlineText(false);
		}
	}
}
