/*
 * Holds one page of LongCommentBean entries with header texts, movie name, a hasMore flag and
 * business status.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class LongCommentListBean extends BridgeBean {

    public boolean hasMore;
    public int bizCode;
    public String bizMsg;
    public String titleText;
    /**
     * totalCount is a String, so it is shown as received and not used in arithmetic.
     */
    public String totalCount;
    public String createText;
    public String movieName;
    public List<LongCommentBean> commentList;


}
