/*
 * Pairs one LongCommentBean with its RelationInfoBean and a business status code and message.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class LongCommentDetailBean extends BridgeBean {

    public LongCommentBean longComment;
    public RelationInfoBean relationInfo;
    public int bizCode;
    public String bizMsg;

}
