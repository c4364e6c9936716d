/*
 * Response bean carrying a list of cinema base info entries beside the inherited business code and
 * message; the list is stored and returned as passed, without copying.
 */
package com.cynetor.ticket.domain;

import com.cynetor.ticket.cinema.bean.CinemaBaseInfoBean;

import java.util.List;

public class OnlineCityCinemaListBean extends BaseDataBean {

    private List<CinemaBaseInfoBean> cinemaInfoList;

    public List<CinemaBaseInfoBean> getCinemaInfoList() {
        return cinemaInfoList;
    }

    public void setCinemaInfoList(List<CinemaBaseInfoBean> cinemaInfoList) {
        this.cinemaInfoList = cinemaInfoList;
    }
}
