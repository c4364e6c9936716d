/*
 * Holds one booked seat: area and seat ids, the seat name, and five double-valued prices (ticket,
 * channel fee, sale, settlement and hall).
 */
package com.cynetor.ticket.ticket.order.bean;

import com.dravenix.base.bean.MBaseBean;

public class SeatInf extends MBaseBean {

    /**
     * 区域ID
     */
    public String areaId;
    /**
     * 座位ID
     */
    public long seatId;
    /**
     * 座位名称
     */
    public String seatName;
    /**
     * 票价
     */
    public double unitPrice;
    /**
     * 通路费
     */
    public double channelFee;
    /**
     * 销售价
     */
    public double salesPrice;
    /**
     * 结算价格
     */
    public double settlePrice;
    /**
     * 影厅价格
     */
    public double hallPrice;
}
