/*
 * Pairs a movie name with its showtime entries grouped by date. Getters and setters pass the
 * stored values through unchanged.
 */
package com.cynetor.ticket.domain;

import com.cynetor.ticket.cinema.bean.MovieDateOnShowTimeBean;

import java.util.List;

/**
 * 某部影片按日期分组的在映影院
 */
public class MovieDateOnShowTimeListBean extends BaseDataBean {
    private String movieName;
    /**
     * Each element is one date group. The list may be null if the data omits it.
     */
    private List<MovieDateOnShowTimeBean> dateOnShowTimeList;

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public List<MovieDateOnShowTimeBean> getDateOnShowTimeList() {
        return dateOnShowTimeList;
    }

    public void setDateOnShowTimeList(List<MovieDateOnShowTimeBean> dateOnShowTimeList) {
        this.dateOnShowTimeList = dateOnShowTimeList;
    }
}
