/*
 * Gives payment types an empty onActivityResult, so types that never get activity results needn't
 * override it.
 */
package com.dravenix.base.payment;

import android.content.Intent;

/**
 * 支付方式基类：不经过 onActivityResult 返回结果的方式无需处理它
 */
abstract class AbsPayment implements Payment {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
