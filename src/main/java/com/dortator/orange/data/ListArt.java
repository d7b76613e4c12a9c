package com.dortator.orange.data;

import java.util.List;

/**
 * One page of posts; gtime and upnum stay strings as received.
 */
public class ListArt extends DortaTorData {
	public String city;
	public String gtime;
	public int page_num;
	public String upnum;
	public List<ListArtData> lists;
	/** Some lists come as list, with their total as number and pages as totalPage. */
	public List<ListArtData> list;
	public int number;
	public String totalPage;

	@Override
	public String toString() {
		return "ListArt [gtime=" + gtime + ", page_num=" + page_num
				+ ", upnum=" + upnum + ", lists=" + lists + "]";
	}

}
