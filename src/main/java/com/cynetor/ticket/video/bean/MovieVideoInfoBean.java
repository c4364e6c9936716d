/*
 * Pairs a related-movie list with a trailer list in one bridge bean. Both are set only through the
 * two-argument constructor and read back by getters, so the no-argument constructor leaves them
 * null.
 */
package com.cynetor.ticket.video.bean;

import com.cynetor.ticket.domain.BridgeBean;
import com.cynetor.ticket.film.bean.RelatedMovieListBean;

public class MovieVideoInfoBean extends BridgeBean {
    private RelatedMovieListBean relatedMovieListBean;
    private PrevueVideoBean prevueVideoBean;

    public MovieVideoInfoBean() {
    }

    public MovieVideoInfoBean(RelatedMovieListBean relatedMovieListBean, PrevueVideoBean prevueVideoBean) {
        this.relatedMovieListBean = relatedMovieListBean;
        this.prevueVideoBean = prevueVideoBean;
    }

    public RelatedMovieListBean getRelatedMovieListBean() {
        return relatedMovieListBean;
    }

    public PrevueVideoBean getPrevueVideoBean() {
        return prevueVideoBean;
    }
}
