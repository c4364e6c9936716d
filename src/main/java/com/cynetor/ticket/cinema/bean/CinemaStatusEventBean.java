/*
 * Declares no members beyond BridgeBean; only its type sets it apart.
 */
package com.cynetor.ticket.cinema.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class CinemaStatusEventBean extends BridgeBean {
}
