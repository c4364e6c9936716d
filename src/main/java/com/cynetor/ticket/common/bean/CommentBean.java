/*
 * One comment in a list: its ids, date, author, content, score, like and reply counts with their
 * display strings, flags, and a nested list of ReplyBean replies.
 */
package com.cynetor.ticket.common.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class CommentBean extends BridgeBean {

    public long commentId;
    public long commentDate;
    public long raiseCount;
    public boolean hasRaise;
    public long commentCount;
    public long commentCountSelf;
    public String commentCountShow;
    public String raiseCountShow;
    public String commentUserName;
    public String commentHeadImg;
    public String commentContent;
    public String commentUserId;
    public String commentScore;
    public boolean myCommnet;
    public boolean isExpend;

    public List<ReplyBean> secondReplyList;
}
