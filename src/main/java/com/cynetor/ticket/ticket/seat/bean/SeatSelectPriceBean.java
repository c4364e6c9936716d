/*
 * Holds a priced seat selection: a result code, a message, a display string for the total, and a
 * list of per-seat price entries. Every field is private and has a getter but no setter.
 */
package com.cynetor.ticket.ticket.seat.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class SeatSelectPriceBean extends MBaseBean {
    private double bizCode;
    private String bizMsg;
    private String totalPriceShow;
    private List<PriceInfoListBean> priceInfoList;

    public double getBizCode() {
        return bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public String getTotalPriceShow() {
        return totalPriceShow;
    }

    public List<PriceInfoListBean> getPriceInfoList() {
        return priceInfoList;
    }

    /**
     * Static nested, so it can be created without an enclosing instance; it keeps a seat's id, its
     * name, its display price and an int discount marker.
     */
    public static class PriceInfoListBean extends MBaseBean {
        private int hasDiscount;
        private int seatId;
        private String seatName;
        private String seatPriceShow;

        public int getSeatId() {
            return seatId;
        }

        public String getSeatName() {
            return seatName;
        }

        public String getSeatPriceShow() {
            return seatPriceShow;
        }

        public int getHasDiscount() {
            return hasDiscount;
        }
    }
}
