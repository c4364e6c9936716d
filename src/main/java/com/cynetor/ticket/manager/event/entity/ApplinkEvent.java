/*
 * EventBus payload that carries a link string, posted by EventPoster.postApplink.
 */
package com.cynetor.ticket.manager.event.entity;

import com.cynetor.ticket.domain.BridgeBean;

public class ApplinkEvent extends BridgeBean {
    public String applink;

    public ApplinkEvent(String applink) {
        this.applink = applink;
    }
}
