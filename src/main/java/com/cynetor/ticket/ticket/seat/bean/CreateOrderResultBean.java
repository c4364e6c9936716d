/*
 * Carries a create-order result code, a message and an order id, plus tip texts tied to real-name
 * authentication.
 */
package com.cynetor.ticket.ticket.seat.bean;

import com.dravenix.base.bean.MBaseBean;

import dc.android.common.bean.BaseBean;

public class CreateOrderResultBean extends MBaseBean {
    public long bizCode;
    public String bizMsg;
    public long orderId;
    public UserValidBean realNameAuthTipInfo;
    /**
     * As a non-static inner class, each instance needs an enclosing CreateOrderResultBean; it
     * exposes its three texts through getters only.
     */
    public class UserValidBean extends BaseBean {
        public String getTipTitle() {
            return tipTitle;
        }

        public String getTipMsg() {
            return tipMsg;
        }

        public String getTipButtonMsg() {
            return tipButtonMsg;
        }

        private String tipTitle;
        private String tipMsg;
        private String tipButtonMsg;
    }
}
