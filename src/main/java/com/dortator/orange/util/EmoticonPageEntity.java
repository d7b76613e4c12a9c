package com.dortator.orange.util;

import java.util.List;

/** One page of an emoticon set: its emoticons, laid out rows by columns, where the delete key goes, and who draws it. */
public class EmoticonPageEntity {
	/** The delete key: none, right after the last emoticon, or in the page's last cell. */
	public enum DelBtnStatus {
		GONE, FOLLOW, LAST
	}

	public final List<Object> emoticons;
	public final int rows, columns;
	public final DelBtnStatus delBtnStatus;
	public final EmoticonPageFactory<EmoticonPageEntity> factory;
	public final String iconUri;

	EmoticonPageEntity(List<Object> emoticons, int rows, int columns, DelBtnStatus delBtnStatus,
			EmoticonPageFactory<EmoticonPageEntity> factory, String iconUri) {
		this.emoticons = emoticons;
		this.rows = rows;
		this.columns = columns;
		this.delBtnStatus = delBtnStatus;
		this.factory = factory;
		this.iconUri = iconUri;
	}

	/** The emoticon of a cell, null for the delete key or an empty cell. */
	public Object emoticonAt(int cell) {
		return cell < emoticons.size() && !isDelBtn(cell) ? emoticons.get(cell) : null;
	}

	public boolean isDelBtn(int cell) {
		return delBtnStatus == DelBtnStatus.LAST ? cell == rows * columns - 1
				: delBtnStatus == DelBtnStatus.FOLLOW && cell == emoticons.size();
	}
}
