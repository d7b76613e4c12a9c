/*
 * Resolves the src of each img tag into a drawable: dortator pseudo-URLs carry an index into the
 * face or emoji resource tables or the asset emoticons, two fixed names map to badge drawables,
 * and anything else gives null. Each drawable found is then sized by the dp height in size, which
 * the constructor sets to 22.
 */
package com.dortator.orange.adapter;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.InputStream;

import com.dortator.orange.DataX;
import com.dortator.orange.DortaTor;
import com.dortator.orange.R;
import com.dortator.orange.util.EmojiTable;
import com.dortator.orange.util.EmoticonMapping;

/**
 * 页面描述：通过标识获取表情
 * 
 */
public class ImageGeters implements Html.ImageGetter {
	private DortaTor instance;
	private int size = 0;

	public ImageGeters(DortaTor o) {
		instance = o;
		setSize(22);// 默认22dp
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable d = null;
		if (source.startsWith("http://dortator.face")
				|| source.startsWith("http://dortator.emoji_")
				|| source.startsWith("http://dortator.orange_man_")) {
			if (source.startsWith("http://dortator.face")) {
				int indexof = Integer
						.parseInt(source.replace("http://dortator.face", "")
								.replace("/", ""));
				d = instance.getResources().getDrawable(
						DataX.faceResIds[indexof]);
			} else if (source.startsWith("http://dortator.emoji_")) {
				int indexof = Integer
						.parseInt(source.replace("http://dortator.emoji_", "")
								.replace("/", ""));
				d = instance.getResources().getDrawable(
						EmojiTable.emojis[indexof].resId);
			} else if (source.startsWith("http://dortator.orange_man_")) {
				// Asset emoticons are numbered from 1, hence assetNames[indexof - 1]. A failed
				// open or decode is only logged, and d stays null.
				int indexof = Integer
						.parseInt(source.replace(
								"http://dortator.orange_man_", "").replace("/",
								""));
				try {
					InputStream is = instance.getAssets().open(
							EmoticonMapping.assetNames[indexof - 1] + ".png");
					try {
						d = new BitmapDrawable(BitmapFactory.decodeStream(is));
					} finally {
						is.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			if (source.startsWith("http://dortator.top")) {
				d = instance.getResources().getDrawable(R.drawable.xbar_zhiding);
			} else if (source.startsWith("http://dortator.essence")) {
				d = instance.getResources().getDrawable(R.drawable.xbar_jinghua);
			}
		}
		if (d != null) {
			// Size 0 keeps the intrinsic size. Otherwise the height becomes the px value of size
			// and the width keeps the aspect ratio: an intrinsic 40x32 image at 66 px becomes
			// 66*40/32 = 82 px wide after integer division.
			if (size == 0) {
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			} else {
				// 根据定义的尺寸重新设定
				int realSize = DataX.dpToPx(instance, size);
				d.setBounds(0, 0, realSize * d.getIntrinsicWidth()
						/ d.getIntrinsicHeight(), realSize);
			}
		}
		return d;
	}

	/**
	 * dp
	 * 
	 * @param size
	 */
	public void setSize(int size) {
		this.size = size;
	}
}
