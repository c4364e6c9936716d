/*
 * Base response bean holding a business result code and message; it exposes only getters, so the
 * protected fields are filled by subclasses or whatever populates the bean.
 */
package com.cynetor.ticket.domain;

import com.cynetor.domain.BaseSupportBean;

public class BaseDataBean extends BaseSupportBean {

    protected int bizCode;
    protected String bizMsg;

    public int getBizCode() {
        return bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    @Override
    public String toString() {
        return "DataBean{" +
                "bizCode=" + bizCode +
                ", bizMsg='" + bizMsg + '\'' +
                '}';
    }
}
