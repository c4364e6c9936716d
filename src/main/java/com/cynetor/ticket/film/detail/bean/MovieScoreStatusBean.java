/*
 * Holds the user's own rating and want-see state alongside several site and all-network ratings,
 * each given both as raw values and as display strings.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.common.bean.BaseCodeBean;

public class MovieScoreStatusBean extends BaseCodeBean {

    /**
     * The float ratings and their matching *Show strings are separate fields; neither is derived
     * from the other here.
     */
    public float myRating;
    public String doubanRatingShow;
    public String mtimeRatingShow;
    public String comment;
    public String allNetRatingDesc;
    public int wantSeeCount;
    public String wantSeeCountShow;
    public long commentId;
    public String allNetRatingShow;
    public int wantSeeType;
    public float cyneTorRating;
    public String allNetWantSeeShow;
    public String allNetWantSeeDesc;
    public String cyneTorRatingShow;
    public long commentDate;
    public String myRatingShow;
}
