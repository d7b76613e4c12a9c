/*
 * Paged reply object: the page count plus the black-list rows.
 */
package com.dortator.orange.data;

import java.util.List;

public class BlackList extends DortaTorData {
	public int page_num;
	public List<BlackListData> lists;

}
