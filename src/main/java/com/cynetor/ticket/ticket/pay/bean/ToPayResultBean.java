/*
 * Carries a pay request's result code, its message and a form XML string.
 */
package com.cynetor.ticket.ticket.pay.bean;

import com.dravenix.base.bean.MBaseBean;

public class ToPayResultBean extends MBaseBean {
    public int bizCode;
    public String bizMsg;
    public String formXML;
}
