/*
 * Carries four counts as strings with an int business code and message; parse the counts before
 * doing arithmetic on them.
 */
package com.cynetor.ticket.mine.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class UserCountBean extends BridgeBean {

    public String ticketCount;
    public String couponCount;
    public String hasSeenCount;
    public String wannaCount;
    public int bizCode;
    public String bizMsg;

}
