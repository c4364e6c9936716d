/*
 * Has the same field set as CheckPhoneBean: result, requestId, a long bizCode and bizMsg.
 */
package com.cynetor.ticket.mine.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class CheckPhoneThreeBean extends BridgeBean {

    public boolean result;
    public String requestId;
    public long bizCode;
    public String bizMsg;

}
