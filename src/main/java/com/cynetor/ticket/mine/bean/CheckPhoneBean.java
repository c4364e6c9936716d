/*
 * Carries a boolean result, a request id, a long business code and its message as public fields.
 */
package com.cynetor.ticket.mine.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class CheckPhoneBean extends BridgeBean {

    public boolean result;
    public String requestId;
    public long bizCode;
    public String bizMsg;

}
