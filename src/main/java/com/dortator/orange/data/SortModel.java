/*
 * Paged reply object: the page count plus a list of SortModelData entries.
 */
package com.dortator.orange.data;

import java.util.List;

public class SortModel extends DortaTorData {
	public int page_num;
	public List<SortModelData> lists;

}
