package com.dravenix.base.payment;

/**
 * 支付常量
 */
class PaymentConstant {

    /**
     * 微信 AppId：WxPayment 按订单里的 appid 设置，WXPayResultActivity 用它处理回调
     */
    static String WX_APP_ID;
}
