/*
 * One reply under a comment: ids, date, content, like state and count, the replying and replied-to
 * users, and a myReply flag.
 */
package com.cynetor.ticket.common.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class ReplyBean extends BridgeBean {

    public long replyId;
    public long replyDate;
    public long raiseCount;
    public boolean hasRaise;
    public String raiseCountShow;
    public String replyContent;
    /**
     * 回复 user
     */
    public long fromUserId;
    public String fromUserName;
    /**
     * 被回复 user
     */
    public long toUserId;
    public String toUserName;

    public boolean myReply;
}
