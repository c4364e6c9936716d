/*
 * Holds the result of adding a long comment: a business code, a message and a comment id.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class CommentLongAddBean  extends BridgeBean {

    public int bizCode;
    public String bizMsg;
    public long commentId;
}
