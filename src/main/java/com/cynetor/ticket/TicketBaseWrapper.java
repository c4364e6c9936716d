/*
 * An empty subclass of AppBase that adds no members of its own.
 */
package com.cynetor.ticket;

import com.cynetor.common.AppBase;

public class TicketBaseWrapper extends AppBase {
}
