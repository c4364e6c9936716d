/*
 * Holds a list of seat ids as boxed Long values.
 */
package com.cynetor.ticket.ticket.seat.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class AutoSeatBean extends MBaseBean {

    public List<Long> seatId;
}
