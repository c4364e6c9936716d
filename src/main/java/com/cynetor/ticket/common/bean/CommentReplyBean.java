/*
 * Result type of CommentApi's reply and reply-list calls: status, comment id and like count.
 */
package com.cynetor.ticket.common.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class CommentReplyBean extends BridgeBean {
    public long likeNum;
    public String likeNumShow;
    public String commentId;

    public int bizCode;
    public String bizMsg;
}
