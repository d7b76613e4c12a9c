package com.dortator.orange;

import com.dortator.orange.data.Friend;

import java.util.List;

/** A page of a member list (a topic's members, a post's feelers or rewarders): the members, the total and the pages. */
public class MembersData {
	public List<Friend> orangers;
	public int count;
	public Page page;

	public static class Page {
		public int pageCount;
	}
}
