package com.cynetor.ticket.webview.widget;

/**
 * 网页控件：加载网址或一段 html，并可拦截页面内点击的链接。
 * AbsWebViewActivity 的各个回调拿到的就是这个控件。
 */
public interface BrowserWidget {

    /**
     * 加载网址
     */
    void loadUrl(String url);

    /**
     * 加载一段 html 文本
     */
    void loadData(String html);

    /**
     * 页面内点击链接时先交给 listener，返回 true 表示已处理，页面不再跳转
     */
    void setListenerIntercept(InterceptListener listener);

    interface InterceptListener {
        boolean onIntercept(String url);
    }
}
