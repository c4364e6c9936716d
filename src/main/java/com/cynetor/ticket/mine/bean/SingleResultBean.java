/*
 * Carries only a long business code and an error message.
 */
package com.cynetor.ticket.mine.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class SingleResultBean extends BridgeBean {

    public long bizCode;
    /**
     * 错误提示信息
     */
     public String bizMsg;

}
