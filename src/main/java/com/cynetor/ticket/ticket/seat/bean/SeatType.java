/*
 * Stores a seat type id and name in private fields that have no accessors.
 */
package com.cynetor.ticket.ticket.seat.bean;

import com.dravenix.base.bean.MBaseBean;

public class SeatType extends MBaseBean {
    private int typeId;
    private String typeName;
}
