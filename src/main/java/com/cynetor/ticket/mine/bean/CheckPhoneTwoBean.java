/*
 * Carries a change token string alongside a boolean result, a long business code and its message.
 */
package com.cynetor.ticket.mine.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class CheckPhoneTwoBean extends BridgeBean {

    public String changeToken;
    public boolean result;
    public long bizCode;
    public String bizMsg;

}
