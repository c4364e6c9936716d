/*
 * Carries a city's list of cinemas as CinemaBaseInfoBean items, which are read and replaced
 * through its getter and setter.
 */
package com.cynetor.ticket.cinema.bean;

import com.helen.obfuscator.NoObfuscate;

import java.util.List;

public class OnlineCityCinemaListBean implements NoObfuscate {

    /**
     * cinemas
     */
    private List<CinemaBaseInfoBean> cinemaInfoList;

    public List<CinemaBaseInfoBean> getCinemaInfoList() {
        return cinemaInfoList;
    }

    public void setCinemaInfoList(List<CinemaBaseInfoBean> cinemaInfoList) {
        this.cinemaInfoList = cinemaInfoList;
    }
}
