/*
 * Holds upcoming-movie data in two shapes: one titled block of movies, and a list of blocks each
 * labelled by a display date, both listing MovieInfoBean entries.
 */
package com.cynetor.ticket.film.bean;

import com.cynetor.ticket.common.bean.BaseCodeBean;
import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 文 件 名: WillShowingBean
 * 简    述: 即将上映
 */
public class WillShowingBean extends BaseCodeBean {
    public IncomingMovieBean incomingMovie;
    public List<DateIncomingMovieBean> dateIncomingMovieList;

    public static class DateIncomingMovieBean extends BridgeBean{
        public String dateShow;
        public List<MovieInfoBean> incomingMovieList;
    }

    public static class IncomingMovieBean extends BridgeBean {
        public String title;
        public List<MovieInfoBean> incomingMovieList;
    }
}
