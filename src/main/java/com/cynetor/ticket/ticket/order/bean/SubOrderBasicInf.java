/*
 * Holds base data for a sub-order: cinema, platform, contract, hall, promotion, store and showtime
 * ids, the hall name and schedule start, plus the nested combo product and film schedule list.
 */
package com.cynetor.ticket.ticket.order.bean;

import com.dravenix.base.bean.MBaseBean;

public class SubOrderBasicInf extends MBaseBean {
    /**
     * 影院ID
     */
    public long cinemaId;
    /**
     * 平台ID
     */
    public long platformId;
    /**
     * 签约方ID
     */
    public long contractId;
    /**
     * 影厅ID
     */
    public long hallId;
    /**
     * 影厅名称
     */
    public String hallName;
    /**
     * 活动ID
     */
    public long promotionId;
    /**
     * 商户ID
     */
    public long storeId;
    /**
     * 场次ID
     */
    public long showtimeId;
    /**
     * 排期开始时间
     */
    public long showTime;
    /**
     * 套餐信息
     */
    public Buffet buffet;
    /**
     * 影排信息
     */
    public OrderMovies movies;
}
