/*
 * Bundles a MovieDetailBean and a MovieScoreStatusBean so both can be passed around as one value.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class MovieDetailAndScoreBean extends BridgeBean {

    public MovieDetailBean detailBean;
    public MovieScoreStatusBean scoreStatusBean;

    /**
     * Leaves both fields null until they are assigned directly.
     */
    public MovieDetailAndScoreBean() {
    }

    /**
     * Stores the given references as they are, without copying or null checks.
     */
    public MovieDetailAndScoreBean(MovieDetailBean detailBean, MovieScoreStatusBean scoreStatusBean) {
        this.detailBean = detailBean;
        this.scoreStatusBean = scoreStatusBean;
    }

}
