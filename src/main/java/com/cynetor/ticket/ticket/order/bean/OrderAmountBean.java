/*
 * Holds a discount calculation reply: total deduction, the chosen activity type with its activity
 * id or coupon number, the real amount, payment detail, and a status code and message.
 */
package com.cynetor.ticket.ticket.order.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * 专属优惠
 *
 */
public class OrderAmountBean extends MBaseBean {


    public static final int ACTIVITY_COUPON_NOT_USE = 1;
    public static final int ACTIVITY_COUPON_USE_ACTIVITY = 2;
    public static final int ACTIVITY_COUPON_USE_COUPON = 3;

    /** 优惠总额 */
    public String deductionAmount;


    public int activityType;
    public long activityId;
    public String couponNumber;

    public String realAmount;

    public PromotionDetail payDetail;
    /**
     * 状态码
     */
    public int bizCode;
    /**
     * 信息
     */
    public String bizMsg;
}
