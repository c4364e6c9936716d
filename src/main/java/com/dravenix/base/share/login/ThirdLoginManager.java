package com.dravenix.base.share.login;

import android.content.Context;

import com.dravenix.base.share.SharePlatform;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 第三方登录：微信通过微信 SDK 发起授权；QQ、微博的 SDK 没有可用的发行包，按未安装回复。
 */
public class ThirdLoginManager {

    private static volatile ThirdLoginManager sInstance;

    private final Context mContext;
    private IWXAPI mWxApi;

    public static ThirdLoginManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ThirdLoginManager.class) {
                if (sInstance == null) {
                    sInstance = new ThirdLoginManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private ThirdLoginManager(Context context) {
        mContext = context;
    }

    public void login(SharePlatform platform, ThirdLoginListener listener) {
        if (platform != SharePlatform.WECHAT) {
            listener.onError(platform == SharePlatform.WEIBO ? "未安装微博" : "未安装QQ");
            return;
        }
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(mContext, null);
        }
        if (!mWxApi.isWXAppInstalled()) {
            listener.onError("未安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login" + System.currentTimeMillis();
        if (!mWxApi.sendReq(req)) {
            listener.onError("微信授权失败");
        }
    }
}
