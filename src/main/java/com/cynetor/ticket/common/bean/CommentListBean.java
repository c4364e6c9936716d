/*
 * One page of comments as delivered to CommentApi.getCommentList's listener: status fields,
 * hasMore for paging, totals and their display strings, a list title, and the CommentBean items.
 */
package com.cynetor.ticket.common.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class CommentListBean extends BridgeBean {

    public int bizCode;
    public String bizMsg;
    public boolean hasError;
    public boolean hasMore;
    public long commentCount;
    public long raiseCount;
    public String commentCountShow;
    public String raiseCountShow;
    /**
     * 自己的评论数
     */
    public long commentCountSelf;
    public boolean hasRaise;
    /**
     * 评论列表标题
     */
    public String commentListTitle;

    public List<CommentBean> commentList;
}
