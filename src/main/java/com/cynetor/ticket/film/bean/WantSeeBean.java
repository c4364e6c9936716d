/*
 * Holds a single want-see count with a getter and setter; the count is 0 until it is set.
 */
package com.cynetor.ticket.film.bean;

import com.dravenix.base.bean.MBaseBean;

public class WantSeeBean extends MBaseBean {
    private int wantSeeCount;

    public int getWantSeeCount() {
        return wantSeeCount;
    }

    public void setWantSeeCount(int wantSeeCount) {
        this.wantSeeCount = wantSeeCount;
    }
}
