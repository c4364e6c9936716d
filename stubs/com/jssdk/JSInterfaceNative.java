// Stand-in for com.jssdk's JSInterfaceNative (JS bridge): the object a page reaches as window.<name>. Each page
// call takes one JSON argument, is parsed into its bean and handed to the app's listener on the main thread.
package com.jssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.jssdk.beans.CloseWithResultBean;
import com.jssdk.beans.CommonBean;
import com.jssdk.beans.OpenAppLinkBean;
import com.jssdk.beans.ShowImageBrowser;
import com.jssdk.beans.ShowVideoPlayerBean;
import com.tencent.smtt.sdk.WebView;

public class JSInterfaceNative {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();
    private final JsCenter mJsCenter;

    public JSInterfaceNative(Context context, WebView webView, String name) {
        mJsCenter = new JsCenter(webView);
        webView.addJavascriptInterface(this, name);
    }

    public JsCenter getJsCenter() {
        return mJsCenter;
    }

    /**
     * {"callBackMethod": "page function taking the answer"}
     */
    @JavascriptInterface
    public void getNativeNetStatus(String json) {
        final CommonBean bean = mGson.fromJson(json, CommonBean.class);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mJsCenter.mJsGetNetStatusListener != null) {
                    mJsCenter.mJsGetNetStatusListener.getNativeNetStatus(bean);
                }
            }
        });
    }

    /**
     * {"data": {"applinkData": "...", "linkType": "..."}}
     */
    @JavascriptInterface
    public void openAppLink(String json) {
        final OpenAppLinkBean bean = mGson.fromJson(json, OpenAppLinkBean.class);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mJsCenter.mJsOpenAppLinkListener != null) {
                    mJsCenter.mJsOpenAppLinkListener.openAppLinkClient(bean);
                }
            }
        });
    }

    /**
     * {"data": {"photoImageUrls": ["..."], "currentImageIndex": 0}}
     */
    @JavascriptInterface
    public void showImageBrowser(String json) {
        final ShowImageBrowser bean = mGson.fromJson(json, ShowImageBrowser.class);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mJsCenter.mJsShowImageBrowserListener != null) {
                    mJsCenter.mJsShowImageBrowserListener.showImageBrowser(bean);
                }
            }
        });
    }

    /**
     * {"data": {"videoUrl": "..."}}
     */
    @JavascriptInterface
    public void showVideoPlayer(String json) {
        final ShowVideoPlayerBean bean = mGson.fromJson(json, ShowVideoPlayerBean.class);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mJsCenter.mJsShowVideoPlayerListener != null) {
                    mJsCenter.mJsShowVideoPlayerListener.showVideoPlayer(bean);
                }
            }
        });
    }

    /**
     * {"data": "the page's result"}: the page is done.
     */
    @JavascriptInterface
    public void closeWithResult(String json) {
        final CloseWithResultBean bean = mGson.fromJson(json, CloseWithResultBean.class);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mJsCenter.mJsCloseWithResultListener != null) {
                    mJsCenter.mJsCloseWithResultListener.closeWithResult(bean);
                }
            }
        });
    }
}
