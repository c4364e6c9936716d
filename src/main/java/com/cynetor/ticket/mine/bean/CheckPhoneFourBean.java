/*
 * Carries two boolean outcomes, changeResult and result, plus a long business code and its
 * message.
 */
package com.cynetor.ticket.mine.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class CheckPhoneFourBean extends BridgeBean {

    public boolean changeResult;
    public boolean result;
    public long bizCode;
    public String bizMsg;

}
