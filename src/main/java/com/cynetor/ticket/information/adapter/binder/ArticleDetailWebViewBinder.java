/*
 * Renders an article's body as a RecyclerView item inside an X5WebView that is created once for
 * each view holder. Every web view created is also tracked in a list, and a release callback
 * registered on the activity destroys them all. Binding configures the web view, installs a JS
 * bridge whose requests come back to this binder (network status, image browser, app links, video
 * player), and loads HTML built from the item string. Network images are held back until the page
 * finishes. A touch listener on the outer scroll view reports how much of the web view's height is
 * visible, so the host can react to scroll position through WebViewCallback.
 */
package com.cynetor.ticket.information.adapter.binder;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.jssdk.JSInterfaceNative;
import com.jssdk.beans.CommonBean;
import com.jssdk.beans.OpenAppLinkBean;
import com.jssdk.beans.ShowImageBrowser;
import com.jssdk.beans.ShowVideoPlayerBean;
import com.jssdk.listener.JSGetNetStatusListener;
import com.jssdk.listener.JSOpenAppLinkListener;
import com.jssdk.listener.JSShowImageBrowserListener;
import com.jssdk.listener.JSShowVideoPlayerListener;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.MNetworkUtils;
import com.dravenix.base.widget.X5WebView;
import com.cynetor.ticket.R;
import com.cynetor.ticket.api.UserAgent;
import com.cynetor.ticket.common.utils.HtmlUtil;
import com.cynetor.ticket.film.detail.widget.ObservableScrollView;
import com.cynetor.ticket.information.ArticleDetailActivity;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import me.drakeet.multitype.ItemViewBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a URL item into a web view built per view holder. The x5WebView field refers only to the
 * most recently bound one.
 */
public class ArticleDetailWebViewBinder extends ItemViewBinder<String, CommonViewHolder> implements JSGetNetStatusListener, JSOpenAppLinkListener, JSShowImageBrowserListener, JSShowVideoPlayerListener {
    private MBaseActivity activity;
    /**
     * This field is reassigned in creation, binding and release, so it always points at whichever
     * web view was handled last. The scroll listener and JS bridge use it.
     */
    private X5WebView x5WebView;
    /**
     * Every web view ever created is kept here until the activity's release callback destroys them
     * and clears the list.
     */
    private final List<X5WebView> webViews = new ArrayList<>();
    private WebView webView;
    private static final String jsBridgeName = "mtime";
    private WebViewCallback callback;
    private JSInterfaceNative jsInterface;
    private ObservableScrollView scrollView;
    /**
     * This holds the URL of the first page that finished loading; later loads do not replace it.
     */
    private String pageUrl;
    /**
     * The rect is reused by the scroll listener on each touch-up to avoid allocating during
     * touches.
     */
    private Rect visibleRect;
    private int position;

    public ArticleDetailWebViewBinder() {

    }

    public ArticleDetailWebViewBinder(WebViewCallback callback, ObservableScrollView scrollView) {
        this.callback = callback;
        this.scrollView = scrollView;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent's context must be an MBaseActivity, and later an ArticleDetailActivity, or
        // these casts throw.
        activity = ((MBaseActivity) parent.getContext());
        ViewGroup layoutView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.recycler_item_article_webview, null);
        layoutView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        x5WebView = new X5WebView(activity);
        webViews.add(x5WebView);
        visibleRect = new Rect();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The web view is the only X5WebView child of the item layout, and findWebView depends on
        // that when binding.
        layoutView.addView(x5WebView,params);
        ((ArticleDetailActivity) activity).setWebViewHolder(() -> {
            //释放webview
            for (X5WebView view : webViews) {
                // releaseWebView works on the field, so each tracked view is put into the field
                // before it is released.
                x5WebView = view;
                releaseWebView(parent);
            }
            webViews.clear();
        });
        return CommonViewHolder.get(layoutView);
    }

    private void releaseWebView(ViewGroup parent) {
        if(x5WebView != null){
            // The view is detached from its parent before destroy so that the hierarchy no longer
            // holds a destroyed view.
            if (x5WebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) x5WebView.getParent()).removeView(x5WebView);
            }
            x5WebView.stopLoading();
            // JavaScript is switched off before history is cleared and the view is destroyed; the
            // field is then nulled so later use sees no view.
            x5WebView.getSettings().setJavaScriptEnabled(false);
            x5WebView.clearHistory();
            x5WebView.clearView();
            x5WebView.removeAllViews();
            x5WebView.destroy();
            x5WebView = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull String url) {
        // This finds the web view that onCreateViewHolder added to this holder's layout.
        x5WebView = findWebView((ViewGroup) holder.itemView);
        // An empty item string hides the web view and loads nothing, but the scroll listener below
        // is still installed.
        if (!TextUtils.isEmpty(url)) {
            // A new bridge is made on every bind, and the jsInterface field keeps only the latest
            // one.
            initJsInterface(x5WebView);
            x5WebView.setVisibility(View.VISIBLE);
            x5WebView.getSettings().setJavaScriptEnabled(true);
            x5WebView.getSettings().setDefaultTextEncodingName("UTF-8");
            x5WebView.getSettings().setSupportZoom(false);
            x5WebView.getSettings().setBuiltInZoomControls(false);
            x5WebView.getSettings().setDisplayZoomControls(false);
            x5WebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            x5WebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            x5WebView.getSettings().setDatabaseEnabled(true);
            x5WebView.getSettings().setDomStorageEnabled(true);
            // Network images stay blocked while the page loads and are unblocked in
            // onPageFinished, so text is laid out first.
            x5WebView.getSettings().setBlockNetworkImage(true);
            // The page sees the default user agent with an app marker and a suffix from UserAgent
            // appended.
            String userAgent = x5WebView.getSettings().getUserAgentString() + " Mtime_Android_Showtime" + UserAgent.buildUserAgentSuffix(0);
            x5WebView.getSettings().setUserAgentString(userAgent);
            // The asset base URL lets relative paths in the generated HTML resolve to files in the
            // app's assets.
            x5WebView.loadDataWithBaseURL("file:///android_asset/", HtmlUtil.getHtml(url, false), "text/html", "UTF-8", null);
            x5WebView.setWebChromeClient(new WebChromeClient(){
                // Alerts and confirms are confirmed at once without showing any dialog, so page
                // scripts continue as if the user pressed OK.
                @Override
                public boolean onJsAlert(com.tencent.smtt.sdk.WebView webView, String url, String message, JsResult jsResult) {
                    jsResult.confirm();
                    return true;
                }

                @Override
                public boolean onJsConfirm(com.tencent.smtt.sdk.WebView webView, String url, String message, JsResult jsResult) {
                    jsResult.confirm();
                    return true;
                }
            });
            x5WebView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    // The callback set by the two-argument constructor is used here without a null
                    // check, so the no-argument constructor only works if no page finishes.
                    callback.onPageLoaded();
                    if (TextUtils.isEmpty(pageUrl)) {
                        pageUrl = url;
                    }
                    if (webView.getSettings().getBlockNetworkImage()) {
                        webView.getSettings().setBlockNetworkImage(false);
                    }
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest) {
                    // Before Lollipop, or when the view, request or URL is missing, returning null
                    // lets the web view load the resource itself.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || webView == null || webResourceRequest == null || webResourceRequest.getUrl() == null){
                        return null;
                    } else {
                        String url = webResourceRequest.getUrl().toString();
                        return super.shouldInterceptRequest(webView, webResourceRequest);
                    }
                }

                @Override
                public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // Do not load content over a connection with an invalid certificate
                    sslErrorHandler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                    int sdkVersion = Build.VERSION.SDK_INT;
                    // Returning true consumes every navigation, so the web view never leaves the
                    // loaded article by following a link.
                    return true;
                }
            });
        } else {
            x5WebView.setVisibility(View.GONE);
        }
        if (scrollView != null) {
            // Each bind replaces the scroll view's single touch listener, and the listener reads
            // the field-held web view.
            scrollView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int webViewHeight;
                    // The local visible rect's bottom is how far down into the web view the
                    // on-screen part reaches.
                    x5WebView.getLocalVisibleRect(visibleRect);
                    webViewHeight = x5WebView.getMeasuredHeight();
                    int top = webViewHeight;
                    // For example, a height of 3000 with a visible bottom of 1200 gives top 1200
                    // and reports (3000, 1200). A visible bottom of 3000, or a view that is
                    // off-screen, keeps top at 3000, and nothing is reported.
                    if(visibleRect.bottom > 0 && visibleRect.bottom <= webViewHeight){
                        top = visibleRect.bottom;
                    }
                    if (webViewHeight > 0 && top < webViewHeight) {
                        if(callback != null){
                            callback.onScrollOffset(webViewHeight, top);
                        }
                    }
                }
                // Returning false lets the scroll view still handle the touch and scroll normally.
                return false;
            });
        }
    }

    private X5WebView findWebView(ViewGroup layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof X5WebView) {
                return (X5WebView) layout.getChildAt(i);
            }
        }
        // This returns null if the layout has no X5WebView child, and binding then fails on the
        // first use.
        return null;
    }

    private void onPageEvent(String url, String pageEvent) {

    }

    private void initJsInterface(X5WebView webView) {
        // Pages reach the bridge through the name "mtime", and this binder is registered as the
        // handler for all four request kinds.
        jsInterface = new JSInterfaceNative(activity, webView, jsBridgeName);
        jsInterface.getJsCenter().setJsGetNetStatusListener(this);
        jsInterface.getJsCenter().setJsShowImageBrowserListener(this);
        jsInterface.getJsCenter().setJsOpenAppLinkListener(this);
        jsInterface.getJsCenter().setJsShowVideoPlayerListener(this);
    }

    @Override
    public void getNativeNetStatus(CommonBean jsBean) {
        MNetworkUtils.NetType type = MNetworkUtils.getNetworkType(activity);
        CallBackBean callBackBean = new CallBackBean();
        CallBackBean.Data data = new CallBackBean.Data();
        data.setNativeNetStatus(String.valueOf(type));
        callBackBean.setData(data);
        // The reply is JSON of the form {"data":{"nativeNetStatus":...}} plus any fields from
        // MBaseBean. It is sent to the callback method the page named in its request.
        jsInterface.getJsCenter().callJS(jsBean.getCallBackMethod(), new Gson().toJson(callBackBean));
    }

    @Override
    public void showImageBrowser(ShowImageBrowser jsBean) {
        callback.onShowImageBrowser(jsBean);
    }

    @Override
    public void openAppLinkClient(OpenAppLinkBean bean) {
        // Only app-link requests check for a missing callback; image and video requests forward to
        // it directly.
        if (callback != null) {
            callback.onOpenAppLink(bean);
        }
    }

    @Override
    public void showVideoPlayer(ShowVideoPlayerBean bean) {
        callback.onShowVideoPlayer(bean);
    }

    public interface LifecycleListener {
        void onDestroy();
    }

    /**
     * The host implements this interface to handle bridge requests, scroll offsets and the end of
     * page loading.
     */
    public interface WebViewCallback {
        void onOpenAppLink(OpenAppLinkBean bean);

        void onShowImageBrowser(ShowImageBrowser bean);
        void onShowVideoPlayer(ShowVideoPlayerBean bean);

        void onScrollOffset(int webViewHeight, int top);

        void onPageLoaded();
    }

    /**
     * Gson serializes this as the payload answering a page's network-status request.
     */
    public static class CallBackBean extends MBaseBean {
        private Data data;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public static class Data extends MBaseBean {
            private String nativeNetStatus;

            public String getNativeNetStatus() {
                return nativeNetStatus;
            }

            public void setNativeNetStatus(String nativeNetStatus) {
                this.nativeNetStatus = nativeNetStatus;
            }
        }
    }
}
