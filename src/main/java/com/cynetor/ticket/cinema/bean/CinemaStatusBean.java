/*
 * Carries one public hasCollect flag that callers read and write directly, without accessors.
 */
package com.cynetor.ticket.cinema.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class CinemaStatusBean extends BridgeBean {
    public boolean hasCollect;
}
