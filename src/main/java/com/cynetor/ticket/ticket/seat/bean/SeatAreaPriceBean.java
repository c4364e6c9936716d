/*
 * Holds a seat area id and its price, both as strings, which can only be read through getters.
 */
package com.cynetor.ticket.ticket.seat.bean;

import com.dravenix.base.bean.MBaseBean;

public class SeatAreaPriceBean extends MBaseBean {
    private String areaId;
    private String areaPrice;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaPrice() {
        return areaPrice;
    }
}
