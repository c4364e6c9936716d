/*
 * Holds a sale amount as a double and a flag for coupon use, each read and written through plain
 * accessors.
 */
package com.cynetor.ticket.ticket.seat.bean;

import com.dravenix.base.bean.MBaseBean;

public class SalePriceBean extends MBaseBean {

    private double saleAmount;
    private boolean useCoupon;

    public double getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(double saleAmount) {
        this.saleAmount = saleAmount;
    }

    public boolean isUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }
}
