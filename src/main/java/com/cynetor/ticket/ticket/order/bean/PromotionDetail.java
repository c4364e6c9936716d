/*
 * Holds whether an order has a discount, plus three text lines for the original price, discount
 * and coupon details.
 */
package com.cynetor.ticket.ticket.order.bean;

import com.dravenix.base.bean.MBaseBean;

public class PromotionDetail extends MBaseBean {

    /**
     * 是否有优惠
     */
    public boolean hasPromotion;

    /**
     * 原价详情
     */
    public String originalPriceDetail;

    /**
     * 优惠详情
     */
    public String promotionDetail;

    /**
     * 优惠券抵用详情
     */
    public String couponDetail;
}
