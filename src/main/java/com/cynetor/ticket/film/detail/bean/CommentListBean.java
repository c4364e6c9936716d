/*
 * Carries a page of film comments together with the film name, section titles, a tip text, the
 * available comment types, a result code and a hasMore flag.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.common.bean.CommentBean;
import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class CommentListBean extends BridgeBean {

    public int bizCode;
    public String bizMsg;

    public boolean hasMore;
    public String filmName;
    public String filmCommentTitle;
    public String hotCommentTitle;
    public String filmReviewTips;
    public List<CommentBean> commentList;
    public List<CommentTypeBean> commentTypeList;


}
