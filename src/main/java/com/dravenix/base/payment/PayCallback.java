/*
 * The three outcomes a payment reports back to its caller.
 */
package com.dravenix.base.payment;

/**
 * 支付结果回调
 */
public interface PayCallback {

    void onPaySuccess();

    void onPayCancel();

    /**
     * UnavailablePayment passes its own CODE_UNAVAILABLE here.
     */
    void onPayError(int errorCode, String message);
}
