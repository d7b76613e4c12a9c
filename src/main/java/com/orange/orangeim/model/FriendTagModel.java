package com.orange.orangeim.model;

import java.util.List;

/** A contact's tags as the backend gives them: all the account's tags and the contact's own. */
public class FriendTagModel {
    public int res;
    public List<TagModel> tags_list;
    public List<TagModel> dmember_tags;
}
