/*
 * Holds an unpaid order: the parent order id, its sub-order ids as boxed longs, a status code,
 * message text and a return link.
 */
package com.cynetor.ticket.ticket.order.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class WaitPayOrderInfo extends MBaseBean {
    /**
     * 母订单ID
     */
    public long orderId;
    /**
     * 子订单ID列表
     */
    public List<Long> subOrderIdList;
    /**
     * 状态码
     */
    public int status;
    /**
     * 提示信息
     */
    public String orderMsg;
    /**
     * 返回链接
     */
    public String returnURL;
}
