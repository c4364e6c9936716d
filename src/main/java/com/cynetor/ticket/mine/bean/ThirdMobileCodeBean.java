/*
 * Carries a single request id string.
 */
package com.cynetor.ticket.mine.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class ThirdMobileCodeBean extends BridgeBean {

    public String requestId;

}
