package com.dravenix.base.payment;

import android.app.Activity;

/**
 * Stand-in for the Alipay and UnionPay payment SDKs, which no registry serves: billing answers
 * unpaid. Every pay call ends in onPayError, nothing is charged.
 */
class UnavailablePayment extends AbsPayment {

    static final int CODE_UNAVAILABLE = 1003023001;

    private final int mType;
    private final String mName;

    UnavailablePayment(int type, String name) {
        mType = type;
        mName = name;
    }

    @Override
    public void pay(Activity activity, String orderString, PayCallback callback) {
        if (callback != null) {
            callback.onPayError(CODE_UNAVAILABLE, mName + "支付不可用");
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public int getType() {
        return mType;
    }
}
