/*
 * Describes one comment category, an int id plus a title, exposed through getters and based on
 * BaseBean rather than BridgeBean.
 */
package com.cynetor.ticket.film.detail.bean;

import dc.android.common.bean.BaseBean;

public class CommentTypeBean extends BaseBean {

    private int commentTypeId;
    private String commentTypeTitle;

    public int getCommentTypeId() {
        return commentTypeId;
    }

    public String getCommentTypeTitle() {
        return commentTypeTitle;
    }
}
