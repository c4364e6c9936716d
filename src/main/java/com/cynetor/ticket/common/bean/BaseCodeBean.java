/*
 * Response holder with only a numeric bizCode status and its bizMsg text.
 */
package com.cynetor.ticket.common.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class BaseCodeBean extends BridgeBean {
    /**
     * 接口请求完成状态
     */
    public int bizCode;
    public String bizMsg;
}
