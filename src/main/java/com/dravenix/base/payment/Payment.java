package com.dravenix.base.payment;

import android.app.Activity;
import android.content.Intent;

/**
 * 一种支付方式
 */
public interface Payment {

    /**
     * @param orderString 服务端下发的支付参数
     */
    void pay(Activity activity, String orderString, PayCallback callback);

    /**
     * 支付页的 onActivityResult 转交到这里
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void destroy();

    /**
     * 0 支付宝，1 微信，2 银联
     */
    int getType();
}
