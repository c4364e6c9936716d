/*
 * Holds the state of a trade number request with a status code and message; the documented status
 * values 0, 1 and 2 match CREATING, SUCCESS and FAIL.
 */
package com.cynetor.ticket.ticket.order.bean;

import com.dravenix.base.bean.MBaseBean;

public class TradeNoResultBean extends MBaseBean {

    public static final int CREATING = 0;
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;

    /**
     * tradeNo状态
     * 0 创建中
     * 1 成功
     * 2 失败
     */
    public int status;
    /**
     * bizCode
     */
    public int bizCode;
    /**
     * bizMsg
     */
    public String bizMsg;
}
