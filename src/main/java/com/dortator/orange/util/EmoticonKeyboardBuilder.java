/*
 * Collects layout, emoticons, page factory, delete-key placement and icon URI through chained
 * setters; build then cuts the emoticon list into EmoticonPageEntity pages that all share those
 * settings. Nothing is read until build, so the setters may come in any order. Each setter returns
 * the builder, and its other names only call it.
 */
package com.dortator.orange.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an emoticon set's pages: the emoticons cut into pages of rows by columns (less the
 * delete key's cell), each drawn by the given page factory. The setters go under the names the
 * screens use.
 */
public class EmoticonKeyboardBuilder {
	/**
	 * The defaults give 3 rows of 7 cells. setLine and its aliases set the rows, and setRow and
	 * its aliases set the columns.
	 */
	private int rows = 3, columns = 7;
	private List<?> emoticons = new ArrayList<Object>();
	private EmoticonPageFactory<EmoticonPageEntity> factory;
	/**
	 * With GONE every cell can hold an emoticon. Any other status reserves one cell per page for
	 * the delete key.
	 */
	private EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
	private String iconUri;

	public EmoticonKeyboardBuilder setLine(int rows) {
		this.rows = rows;
		return this;
	}

	public EmoticonKeyboardBuilder setRows(int rows) {
		return setLine(rows);
	}

	public EmoticonKeyboardBuilder setLineCount(int rows) {
		return setLine(rows);
	}

	public EmoticonKeyboardBuilder setRow(int columns) {
		this.columns = columns;
		return this;
	}

	public EmoticonKeyboardBuilder setColumns(int columns) {
		return setRow(columns);
	}

	public EmoticonKeyboardBuilder setRowCount(int columns) {
		return setRow(columns);
	}

	public EmoticonKeyboardBuilder setEmoticonList(List<?> emoticons) {
		this.emoticons = emoticons;
		return this;
	}

	public EmoticonKeyboardBuilder setEmoticons(List<?> emoticons) {
		return setEmoticonList(emoticons);
	}

	public EmoticonKeyboardBuilder setEmojis(List<?> emoticons) {
		return setEmoticonList(emoticons);
	}

	public EmoticonKeyboardBuilder setPageFactory(EmoticonPageFactory<EmoticonPageEntity> factory) {
		this.factory = factory;
		return this;
	}

	public EmoticonKeyboardBuilder setPageLoader(EmoticonPageFactory<EmoticonPageEntity> factory) {
		return setPageFactory(factory);
	}

	public EmoticonKeyboardBuilder setItemHandler(EmoticonPageFactory<EmoticonPageEntity> factory) {
		return setPageFactory(factory);
	}

	public EmoticonKeyboardBuilder setPageViewBuilder(EmoticonPageFactory<EmoticonPageEntity> factory) {
		return setPageFactory(factory);
	}

	public EmoticonKeyboardBuilder setDelBtnStatus(EmoticonPageEntity.DelBtnStatus status) {
		this.delBtnStatus = status;
		return this;
	}

	public EmoticonKeyboardBuilder setShowDelBtn(EmoticonPageEntity.DelBtnStatus status) {
		return setDelBtnStatus(status);
	}

	public EmoticonKeyboardBuilder setDelButtonStatus(EmoticonPageEntity.DelBtnStatus status) {
		return setDelBtnStatus(status);
	}

	public EmoticonKeyboardBuilder setIconUri(String uri) {
		this.iconUri = uri;
		return this;
	}

	public EmoticonKeyboardBuilder setIcon(String uri) {
		return setIconUri(uri);
	}

	public List<EmoticonPageEntity> build() {
		// For example, 3 by 7 with a delete key gives 20 per page, so 45 emoticons make pages of
		// 20, 20 and 5. Rows and columns must leave at least one emoticon cell per page.
		int perPage = rows * columns - (delBtnStatus == EmoticonPageEntity.DelBtnStatus.GONE ? 0 : 1);
		List<EmoticonPageEntity> pages = new ArrayList<EmoticonPageEntity>();
		// Each page gets a copy of its slice, so later changes to the given list do not reach
		// pages already built. An empty list builds no pages.
		for (int start = 0; start < emoticons.size(); start += perPage)
			pages.add(new EmoticonPageEntity(new ArrayList<Object>(emoticons.subList(start, Math.min(emoticons.size(), start + perPage))),
					rows, columns, delBtnStatus, factory, iconUri));
		return pages;
	}
}
