package com.cynetor.ticket.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cynetor.ticket.webview.widget.BrowserWidget;
import com.dravenix.base.network.ServerRedirect;
import com.jssdk.JSInterfaceNative;

import dc.android.common.AppConstants;

/**
 * 通用 H5 页面。标题栏、返回、关闭、分享、横屏等都由 AbsWebViewActivity 按 Intent 参数处理。
 */
public class WebViewActivity extends AbsWebViewActivity {

    /**
     * url is the page, refer the origin ("h5" or ""), title the text for the title bar (empty: the
     * page's own title is shown).
     * From an Activity the page is started for requestCode's result (-1, what the short JumpHelper
     * form passes, is a plain start).
     * isEncode, postData, isShowRefresh, isNeedForward, isFinish, isFullScren, isOnlyShowPortrait
     * and json are accepted for the callers' signature; this screen has no use for them.
     */
    public static void start(Context context, boolean isEncode, int requestCode, String url, String refer, String postData,
                             boolean isShowShare, boolean isShowRefresh, boolean isNeedForward, boolean isFinish,
                             boolean isFullScren, boolean isLandScape, boolean isOnlyShowPortrait, String json, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // 改写后的网址也用于 AbsWebViewActivity 写登录 cookie
        intent.putExtra(keyUrl, ServerRedirect.rewrite(url));
        intent.putExtra(keyTitleBarName, title);
        intent.putExtra(keyShareClose, isShowShare);
        intent.putExtra(keyHorizontalScreen, isLandScape);
        putReferIntent(context, refer, intent);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * A page opened for a result (the viewer picker: the picked viewers' ids) hands it back through the
     * bridge "app"; it comes to the caller in VAR1_KEY.
     */
    @Override
    public void onPageStarted(BrowserWidget webView) {
        new JSInterfaceNative(this, mWebView, "app").getJsCenter().setJsCloseWithResultListener(bean -> {
            setResult(RESULT_OK, new Intent().putExtra(AppConstants.VAR1_KEY, bean.data));
            finish();
        });
    }
}
