/*
 * Maps a payment type number to a new Payment object. Only WeChat gets a working WxPayment. Alipay
 * and UnionPay get an UnavailablePayment, whose pay call always ends in onPayError.
 */
package com.dravenix.base.payment;

import android.content.Context;

/**
 * 按类型取得支付方式：0 支付宝，1 微信，2 银联
 */
public class PaymentManager {

    public static final int TYPE_ALIPAY = 0;
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_UNION_PAY = 2;

    /**
     * 现有支付方式都不需要全局初始化：微信按订单里的 appid 注册，支付宝与银联不可用
     *
     * @param debug 是否使用支付的测试环境
     */
    public static void init(Context context, boolean debug) {
    }

    /**
     * 每次返回新的实例；未知类型返回 null
     */
    public static Payment get(int type) {
        // Unknown types such as 3 or -1 fall to default and return null, so callers must
        // null-check the result.
        switch (type) {
            case TYPE_ALIPAY:
                return new UnavailablePayment(TYPE_ALIPAY, "支付宝");
            case TYPE_WECHAT:
                return new WxPayment();
            case TYPE_UNION_PAY:
                return new UnavailablePayment(TYPE_UNION_PAY, "银联");
            default:
                return null;
        }
    }
}
