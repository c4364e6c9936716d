/*
 * Carries two text values for the bottom of a cinema's detail view, traffic info and discount
 * info, with plain getters and setters and no logic of its own.
 */
package com.cynetor.ticket.cinema.bean;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 影院详情底部：交通信息和优惠信息
 */
public class CinemaDetailBottomInfo extends BridgeBean {
    private String trafficInfo;
    private String discountInfo;

    public String getTrafficInfo() {
        return trafficInfo;
    }

    public void setTrafficInfo(String trafficInfo) {
        this.trafficInfo = trafficInfo;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }
}
