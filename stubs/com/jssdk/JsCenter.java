// Stand-in for com.jssdk's JS center (JS bridge): holds the app's listeners for page calls and calls back into the page.
package com.jssdk;

import android.text.TextUtils;

import com.jssdk.listener.JSCloseWithResultListener;
import com.jssdk.listener.JSGetNetStatusListener;
import com.jssdk.listener.JSOpenAppLinkListener;
import com.jssdk.listener.JSShowImageBrowserListener;
import com.jssdk.listener.JSShowVideoPlayerListener;
import com.tencent.smtt.sdk.WebView;

public class JsCenter {

    private final WebView mWebView;
    JSGetNetStatusListener mJsGetNetStatusListener;
    JSOpenAppLinkListener mJsOpenAppLinkListener;
    JSShowImageBrowserListener mJsShowImageBrowserListener;
    JSShowVideoPlayerListener mJsShowVideoPlayerListener;
    JSCloseWithResultListener mJsCloseWithResultListener;

    JsCenter(WebView webView) {
        mWebView = webView;
    }

    public void setJsGetNetStatusListener(JSGetNetStatusListener listener) {
        mJsGetNetStatusListener = listener;
    }

    public void setJsOpenAppLinkListener(JSOpenAppLinkListener listener) {
        mJsOpenAppLinkListener = listener;
    }

    public void setJsShowImageBrowserListener(JSShowImageBrowserListener listener) {
        mJsShowImageBrowserListener = listener;
    }

    public void setJsShowVideoPlayerListener(JSShowVideoPlayerListener listener) {
        mJsShowVideoPlayerListener = listener;
    }

    public void setJsCloseWithResultListener(JSCloseWithResultListener listener) {
        mJsCloseWithResultListener = listener;
    }

    /**
     * Calls the page function method with json as its argument, on the WebView's thread. An empty
     * method name calls nothing.
     */
    public void callJS(String method, String json) {
        if (TextUtils.isEmpty(method)) {
            return;
        }
        final String script = "javascript:" + method + "(" + json + ")";
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(script);
            }
        });
    }
}
