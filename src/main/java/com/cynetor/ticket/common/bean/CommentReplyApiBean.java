/*
 * Request fields for posting a comment or reply; CommentApi.replyComment copies each into a POST
 * parameter of the same name.
 */
package com.cynetor.ticket.common.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class CommentReplyApiBean extends BridgeBean {

    public String objectId;
    public String commentContent;
    public String objectType;
    public String replyWho;
    public String ownerCommentId;
    public String commentOrReply;
    public String firstReplyId;
}
