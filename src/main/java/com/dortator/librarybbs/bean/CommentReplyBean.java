package com.dortator.librarybbs.bean;

/**
 * EventBus payload (tempFlag 1008) that switches a comment box between a new comment ("comment")
 * and a reply ("reply") to the comment or reply given by id, uid and nickname.
 */
public class CommentReplyBean {
    private String commentType;
    private String replyId;
    private String replyUid;
    private String replyNickname;

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyUid() {
        return replyUid;
    }

    public void setReplyUid(String replyUid) {
        this.replyUid = replyUid;
    }

    public String getReplyNickname() {
        return replyNickname;
    }

    public void setReplyNickname(String replyNickname) {
        this.replyNickname = replyNickname;
    }
}
