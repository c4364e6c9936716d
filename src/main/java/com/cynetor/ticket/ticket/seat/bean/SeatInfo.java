/*
 * Plain seat record with private fields and accessors; SeatManager places each seat in its grid by
 * x and y and compares status and type with its own constants.
 */
package com.cynetor.ticket.ticket.seat.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * 一个座位：所在区域、座位 id、显示名（如"5排6座"）、在座位图中的坐标（x 列、y 行）、
 * 状态（0 可售，1 已售或已锁，2 不可售）和类型（0 普通座，1、2 情侣座的左、右半）
 */
public class SeatInfo extends MBaseBean {
    private String areaId;
    /**
     * SeatManager matches seats across refreshes and within its selection by this id alone; if two
     * seats share an id, its lookups find the first one in the list.
     */
    private long seatId;
    private String seatName;
    private int x;
    private int y;
    private int status;
    private int type;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public long getSeatId() {
        return seatId;
    }

    public void setSeatId(long seatId) {
        this.seatId = seatId;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
