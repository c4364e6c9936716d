/*
 * EventBus payload that carries a coupon number, posted by EventPoster.postAddCoupon.
 */
package com.cynetor.ticket.manager.event.entity;

import com.cynetor.ticket.domain.BridgeBean;

public class AddCouponEvent extends BridgeBean {
    public String couponNo;

    public AddCouponEvent(String couponNo) {
        this.couponNo = couponNo;
    }
}
