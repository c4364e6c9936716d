/*
 * Pairs one date with a list of CinemaBaseInfoBean entries. The date is held as a long, unlike the
 * String showDate in CinemaBaseInfoBean and ShowtimeBean. A screenFeature string is exposed
 * through a getter only.
 */
package com.cynetor.ticket.cinema.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class MovieDateOnShowTimeBean extends BridgeBean {
    private long showDate;
    private List<CinemaBaseInfoBean> cinemaInfList;
    private String screenFeature;

    public long getShowDate() {
        return showDate;
    }

    public void setShowDate(long showDate) {
        this.showDate = showDate;
    }

    public List<CinemaBaseInfoBean> getCinemaInfList() {
        return cinemaInfList;
    }

    public void setCinemaInfList(List<CinemaBaseInfoBean> cinemaInfList) {
        this.cinemaInfList = cinemaInfList;
    }

    public String getScreenFeature() {
        return screenFeature;
    }
}
