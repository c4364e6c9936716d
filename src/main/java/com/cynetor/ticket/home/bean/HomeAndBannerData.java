/*
 * Pairs the home movie data with a recommended ad banner in one immutable holder, so both can be
 * passed on together.
 */
package com.cynetor.ticket.home.bean;

import com.cynetor.ticket.domain.BridgeBean;
import com.cynetor.ticket.film.bean.CommendAdBanner;

public class HomeAndBannerData extends BridgeBean {
    private HomeMovieInfoBean homeTopBean;
    private CommendAdBanner commendAdBanner;
    /**
     * Stores both references as given, without copying or null checks, so either getter may return
     * null.
     */
    public HomeAndBannerData(HomeMovieInfoBean homeTopBean, CommendAdBanner commendAdBanner){
        this.homeTopBean = homeTopBean;
        this.commendAdBanner = commendAdBanner;
    }

    public HomeMovieInfoBean getHomeTopBean() {
        return homeTopBean;
    }

    public CommendAdBanner getCommendAdBanner() {
        return commendAdBanner;
    }
}
