/*
 * Starts a third-party login for a SharePlatform. WECHAT sends an authorisation request through
 * the WeChat SDK and calls the listener only when that request cannot be sent; every other
 * platform returns a locally generated openid and token through onLoginSuccess without contacting
 * any service. Both paths call the listener synchronously on the caller's thread. One shared
 * instance keeps the application Context and a lazily created IWXAPI.
 */
package com.dravenix.base.share.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravenix.base.share.SharePlatform;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 第三方登录：微信通过微信 SDK 发起授权（SDK 自己答复）。QQ、微博的 SDK 没有可用的发行包，这里是它们的替身：
 * 不经过 QQ、微博，在设备上为一个替身账号做出授权——openid 按平台存在本机，token 为 "openid:随机串"。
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
        // The openid is made once per platform name and kept in a private preferences file, so it
        // repeats across logins while the token is new each time: a later login whose stored
        // openid is X gets a token of X: followed by 32 fresh hex characters.
        if (platform != SharePlatform.WECHAT) {
            SharedPreferences accounts = mContext.getSharedPreferences("third_login_stand_in", Context.MODE_PRIVATE);
            String openid = accounts.getString(platform.name(), null);
            if (openid == null) {
                openid = UUID.randomUUID().toString().replace("-", "");
                accounts.edit().putString(platform.name(), openid).apply();
            }
            LoginResultBean result = new LoginResultBean();
            result.openid = openid;
            result.access_token = openid + ":" + UUID.randomUUID().toString().replace("-", "");
            listener.onLoginSuccess(result);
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
        // A successful send never reaches the listener from this method.
        req.state = "login" + System.currentTimeMillis();
        if (!mWxApi.sendReq(req)) {
            listener.onError("微信授权失败");
        }
    }
}
