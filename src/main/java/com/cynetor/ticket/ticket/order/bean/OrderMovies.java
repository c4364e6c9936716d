/*
 * Pairs a schedule result message with the list of films it covers.
 */
package com.cynetor.ticket.ticket.order.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class OrderMovies extends MBaseBean {
    /**
     * 排票结果提醒
     */
    public String title;
    /**
     * 影片信息
     */
    public List<OrderMovie> movie;
}
