/*
 * Holds a total comment count and a hasMore flag; totalCount is public and also has a getter and
 * setter.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class CommentListShowBean extends BridgeBean {

    public int totalCount;
    public boolean hasMore;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

}
