/*
 * Holds one page of film reviews: a title, a list of CommentBean entries, a hasMore flag and a
 * business status code with its message.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.common.bean.CommentBean;
import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class FilmReviewBean extends BridgeBean {

    public boolean hasMore;
    public String filmCommentTitle;
    public List<CommentBean> commentList;
    public int bizCode;
    public String bizMsg;
}
