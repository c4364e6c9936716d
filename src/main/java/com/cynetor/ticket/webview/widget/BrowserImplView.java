/*
 * Both constructors install InterceptClient, so until a caller sets another client every in-page
 * link is either handled by the listener or loaded again through this class's loadUrl. HTML
 * strings load with no base URL.
 */
package com.cynetor.ticket.webview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dravenix.base.network.ServerRedirect;
import com.dravenix.base.widget.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 基于 X5 内核的网页控件。
 * 加载的网址经 ServerRedirect 改写，设置了 ticket.server 时 app 自己域名的页面由该服务器提供。
 * 默认的 WebViewClient 把页面内点击的链接先交给 setListenerIntercept 设置的 listener；
 * 调用方设置自己的 WebViewClient（如 AbsWebViewActivity）后由它处理。
 */
public class BrowserImplView extends X5WebView implements BrowserWidget {

    /**
     * Null until setListenerIntercept is called; read on each link.
     */
    private InterceptListener interceptListener;

    public BrowserImplView(Context context) {
        super(context);
        setWebViewClient(new InterceptClient());
    }

    public BrowserImplView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new InterceptClient());
    }

    @Override
    public void loadUrl(String url) {
        // Every URL is rewritten here, including links that InterceptClient loads again, since
        // view is this control.
        super.loadUrl(ServerRedirect.rewrite(url));
    }

    @Override
    public void loadData(String html) {
        // Null base and history URLs, UTF-8 HTML.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void setListenerIntercept(InterceptListener listener) {
        interceptListener = listener;
    }

    private class InterceptClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 没有 listener 或 listener 不处理时，链接经 loadUrl 在本控件内打开
            if (interceptListener == null || !interceptListener.onIntercept(url)) {
                view.loadUrl(url);
            }
            // Returning true in every case stops the WebView from loading the link itself; any
            // load goes through loadUrl and its rewrite.
            return true;
        }
    }
}
