/*
 * Describes one long comment with its author, title, content, thumbnail, score text, raise and
 * comment counts, and flags for trailer, remark, raise state and ownership.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class LongCommentBean extends BridgeBean {

    public long commentId;
    public long commentDate;
    public String commentUserName;
    public String commentContent;
    public String commentTitle;
    public String commentThumbnail;
    /**
     * hasTrailer is an int, unlike the boolean flags below.
     */
    public int hasTrailer;
    public String commentUserId;
    public String commentScoreShow;
    public boolean needRemark;
    public long commentCountSelf;
    public String raiseCountShow;
    public boolean hasRaise;
    public String commentCountShow;
    /**
     * raiseCount and raiseCountShow are independent, and the display string is not computed from
     * the number here.
     */
    public long raiseCount;
    public String commentHeadImg;
    public long commentCount;
    public boolean myComment;
}
