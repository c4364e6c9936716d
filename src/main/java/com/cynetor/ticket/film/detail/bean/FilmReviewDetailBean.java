/*
 * Holds a film's head comment with its first list of replies and a hasMore flag, plus film
 * identity, several comment counts and a business status code with its message.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.common.bean.CommentBean;
import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class FilmReviewDetailBean extends BridgeBean {

    public long commentCount;
    public String filmName;
    public long filmId;
    public boolean hasMore;
    public CommentBean headComment;
    public List<CommentBean> firstReplytList;
    public int bizCode;
    public String bizMsg;
    /**
     * commentCount, commentCountSelf and commentCountShow are separate fields, and nothing here
     * derives the display string from either number.
     */
    public long commentCountSelf;
    public String commentCountShow;
}
