/*
 * Starts a WeChat payment from a JSON order string and reports its outcome through a PayCallback.
 * pay rejects an empty order, a missing WeChat app or an unsupported API level through the
 * callback passed in; otherwise it stores that callback, registers a local receiver once, builds a
 * PayReq from the order and sends it. The result arrives later as a broadcast from
 * WXPayResultActivity, and the inner receiver maps its code onto the stored callback. destroy
 * releases the SDK handle and the receiver and clears the state, and the next pay rebuilds both.
 */
package com.dravenix.base.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cynetor.ticket.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付
 */
class WxPayment extends AbsPayment {

    private Context mContext;
    private IWXAPI mIWXAPI = null;
    private PayCallback mCallback;
    private LocalBroadcastManager mBroadcastManager;
    private WXPayReusltBroadcastReceiver mWxPayResultReceiver;
    private boolean mBroadcastReginstered;

    @Override
    public void pay(Activity activity, String orderString, PayCallback mCallback) {
        if (TextUtils.isEmpty(orderString)) {
            if (mCallback != null) {
                mCallback.onPayError(1003023002, "empty order string");
            }
            return;
        }

        if (this.mIWXAPI == null) {
            // Created without an app id; the id is registered further down from the order's appid.
            this.mIWXAPI = WXAPIFactory.createWXAPI(activity.getApplicationContext(), null);
        }

        if(!mIWXAPI.isWXAppInstalled()){
            if (mCallback != null) {
                mCallback.onPayError(1003023015, activity.getString(R.string.pay_sdk_pay_wx_not_installed));
            }
            return;
        }

        int wxSupportApi = this.mIWXAPI.getWXAppSupportAPI();//微信支付功能判断
        if (wxSupportApi < 570425345) { // 判断当前版本是否支持微信支付功能
            if (mCallback != null) {
                mCallback.onPayError(1003023016, activity.getString(R.string.pay_sdk_pay_wx_api_not_support));
            }
            return;
        }

        // Fields are stored only after every check passes, so an early failure neither replaces a
        // callback still waiting for a result nor touches the receiver.
        this.mContext = activity.getApplicationContext();
        this.mCallback = mCallback;
        if (this.mBroadcastManager == null) {
            this.mBroadcastManager = LocalBroadcastManager.getInstance(activity);
        }
        if (mWxPayResultReceiver == null) {
            mWxPayResultReceiver = new WXPayReusltBroadcastReceiver();
        }
        // The flag keeps repeated pay calls from registering the same receiver twice; destroy
        // clears it so the next pay registers the freshly created receiver.
        if (!this.mBroadcastReginstered) {
            this.mBroadcastReginstered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.dravenix.payment.thirdPay.wxpay");
            this.mBroadcastManager.registerReceiver(this.mWxPayResultReceiver, filter);
        }
        try {
            // getString throws if any key is absent, which lands in the catch and is reported as
            // error -1, while the receiver stays registered.
            JSONObject jsObject = new JSONObject(orderString);
            String appID = jsObject.getString("appid");
            // Published in the static field so WXPayResultActivity builds its IWXAPI with the same
            // id when WeChat returns; it has to be set before sendReq.
            PaymentConstant.WX_APP_ID = appID;
            this.mIWXAPI.registerApp(appID);

            PayReq req = new PayReq();
            req.appId = appID;
            req.partnerId = jsObject.getString("partnerid");
            req.prepayId = jsObject.getString("prepayid");
            req.packageValue = jsObject.getString("package");
            req.nonceStr = jsObject.getString("noncestr");
            req.timeStamp = jsObject.getString("timestamp");
            req.sign = jsObject.getString("sign");
            // The outcome is not known here; it comes back through WXPayResultActivity's broadcast
            // to the receiver below.
            this.mIWXAPI.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            if (mCallback != null) {
                mCallback.onPayError(-1, activity.getString(R.string.pay_sdk_pay_unknown));
            }
        }
    }

    @Override
    public void destroy() {
        if (this.mIWXAPI != null) {
            this.mIWXAPI.unregisterApp();
            this.mIWXAPI.detach();
        }
        if (this.mBroadcastManager != null) {
            if (this.mBroadcastReginstered) {
                this.mBroadcastManager.unregisterReceiver(this.mWxPayResultReceiver);
                this.mBroadcastReginstered = false;
            }
        }
        this.mIWXAPI = null;
        this.mWxPayResultReceiver = null;
        this.mContext = null;
        this.mCallback = null;
    }

    @Override
    public int getType() {
        return 1;
    }

    /**
     * Non-static, so it reads mCallback and mContext at delivery time and reports to whichever
     * callback the latest successful pay stored.
     */
    private class WXPayReusltBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a code defaults to -1 and falls to the default branch.
            int code = intent.getIntExtra("code", -1);
            String msg = intent.getStringExtra("msg");
            // For example errCode 0 calls onPaySuccess, -2 calls onPayCancel, -5 reports
            // 1003023016 like the version check in pay, and any other value such as -1 passes the
            // SDK's errStr on as the message.
            switch (code) {
                case 0: {
                    if (mCallback != null) {
                        mCallback.onPaySuccess();
                    }
                    break;
                }
                case -2: {
                    if (mCallback != null) {
                        mCallback.onPayCancel();
                    }
                    break;
                }
                case -5: {
                    if (mCallback != null) {
                        mCallback.onPayError(1003023016, mContext
                                .getString(R.string.pay_sdk_pay_wx_api_not_support));
                    }
                    break;
                }
                default: {
                    if (mCallback != null) {
                        mCallback.onPayError(-1, msg);
                    }
                    break;
                }
            }
        }

    }

}
