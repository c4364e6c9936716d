/*
 * Holds a hasMore flag, a business code and message, and a list of order entries. In each entry
 * the order id, status and payment end time are numeric, while quantity and unpaid amount stay
 * strings.
 */
package com.cynetor.ticket.mine.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 获取订单列表返回数据Bean
 */

public class OrderListBean extends BridgeBean {

    public boolean hasMore;
    public int bizCode;
    public String bizMsg;
    public List<OrderInfBean> orderInf;

    public static class OrderInfBean extends BridgeBean {

        public long orderId;
        public String movieName;
        public String cinemaName;
        public String showTime;
        public String quantity;
        public String moviePoster;
        public int orderStatus;
        /**
         * Held as a long; this class does not fix its unit.
         */
        public long payEndtime;
        public String unpaidAmount;

    }
}
