/*
 * Aggregates four actor blocks under BaseDataBean: hot movies, coming movies, box office and
 * works. Each getter returns null when its block was not supplied, so callers must check each one
 * separately.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BaseDataBean;

public class ActorRelatedWorksBean extends BaseDataBean {

    private ActorHotMovieBean hotMovieInfo;
    private ActorComingMovieBean comingMovieInfo;
    private ActorBoxOfficeBean boxOfficeInfo;
    private ActorWorksBean movieWorksInfo;

    public ActorHotMovieBean getHotMovieInfo() {
        return hotMovieInfo;
    }

    public ActorComingMovieBean getComingMovieInfo() {
        return comingMovieInfo;
    }

    public ActorBoxOfficeBean getBoxOfficeInfo() {
        return boxOfficeInfo;
    }

    public ActorWorksBean getMovieWorksInfo() {
        return movieWorksInfo;
    }
}
