/*
 * Holds one page of CommentBean replies for a long comment, with a hasMore flag and a business
 * status code and message.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.common.bean.CommentBean;
import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class LongCommentDetailCommentListBean extends BridgeBean {

    public boolean hasMore;
    public int bizCode;
    public String bizMsg;
    public List<CommentBean> commentList;
 
}
