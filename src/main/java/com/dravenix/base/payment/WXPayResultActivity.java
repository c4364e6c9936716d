/*
 * Receives the intents the WeChat SDK delivers back to the app and hands them to an IWXAPI created
 * with PaymentConstant.WX_APP_ID, which WxPayment sets from the order before it sends its request.
 * When the SDK calls onResp with a pay response, the error code and message are re-sent as a local
 * broadcast on the action WxPayment registers for, and the activity then finishes.
 */
package com.dravenix.base.payment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravenix.base.wx.annotation.WxPayCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@WxPayCallback
public class WXPayResultActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;


    private static final String TAG = "WXPayEntryActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(getApplicationContext(), PaymentConstant.WX_APP_ID);
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest result when an existing instance is reused, and
        // handles that intent as well, since onCreate does not run again in that case.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

        Log.d(TAG,"onPayFinish, errCode = "+resp.errCode);

        // 5: pay-by-WeChat response
        if(resp.getType()==5){
            Log.i(TAG, "code:" + resp.errCode + " msg:" + resp.errStr);
            Intent back = new Intent();
            back.setAction("com.dravenix.payment.thirdPay.wxpay");
            back.putExtra("code", resp.errCode);
            back.putExtra("msg", resp.errStr);
            LocalBroadcastManager.getInstance(WXPayResultActivity.this).sendBroadcast(back);
            finish();
        }

    }
}
