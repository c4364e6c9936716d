/*
 * Records the user's seen, want-see, score and comment state for a movie.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class MovieStatusBean extends BridgeBean {

    public boolean hasSeen;
    public String comment;
    public boolean wantSee;
    public String score;
    public long commentTime;
    public boolean hasScore;
    /**
     * commentId is a String here, unlike the long ids in the comment beans.
     */
    public String commentId;

}
