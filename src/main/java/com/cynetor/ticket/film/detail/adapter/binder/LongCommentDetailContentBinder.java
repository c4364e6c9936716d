/*
 * Shows an HTML article body in a WebView that is created in code for each view holder, with a
 * JavaScript bridge that answers network-status and image-browser requests from the page.
 * createWebHolder builds the holder, records each WebView, and hands the hosting
 * LongCommentDetailActivity a callback that tears them all down through releaseWebView.
 * bindContent configures settings, the user agent and the page and browser clients, then loads the
 * content against the app's asset folder. Page-finish and image-browser events go to the
 * ContentListener, and getNativeNetStatus replies through the bridge from the latest bind.
 */
package com.cynetor.ticket.film.detail.adapter.binder;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.jssdk.JSInterfaceNative;
import com.jssdk.beans.CommonBean;
import com.jssdk.beans.OpenAppLinkBean;
import com.jssdk.beans.ShowImageBrowser;
import com.jssdk.listener.JSGetNetStatusListener;
import com.jssdk.listener.JSOpenAppLinkListener;
import com.jssdk.listener.JSShowImageBrowserListener;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.MNetworkUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.widget.X5WebView;
import com.cynetor.ticket.R;
import com.cynetor.ticket.api.UserAgent;
import com.cynetor.ticket.common.utils.HtmlUtil;
import com.cynetor.ticket.film.detail.activity.LongCommentDetailActivity;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class LongCommentDetailContentBinder extends ItemViewBinder<String, CommonViewHolder> implements
        JSGetNetStatusListener, JSOpenAppLinkListener, JSShowImageBrowserListener {

    /**
     * Passed to JSInterfaceNative as the name the bridge is registered under.
     */
    private static final String JS_INTERFACE_NAME = "mtime";
    private JSInterfaceNative jsInterface;

    private MBaseActivity activity;
    private X5WebView webView;
    /**
     * Every WebView created by createWebHolder, in creation order, until releaseWebView destroys
     * them and clears the list.
     */
    private final List<X5WebView> webViews = new ArrayList<>();
    private ContentListener listener;

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull String s) {
        bindContent(holder, s);
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createWebHolder(inflater, parent);
    }

    public interface ContentListener {

        void onDetailReady();

        void onShowImageBrowser(ShowImageBrowser bean);
    }

    public interface DestroyCallback {

        void onDestroy();
    }

    public LongCommentDetailContentBinder(ContentListener listener) {
        this.listener = listener;
    }

    @NonNull
    protected CommonViewHolder createWebHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The parent's context is cast to MBaseActivity here and to LongCommentDetailActivity
        // below, so any other context makes a cast throw ClassCastException.
        activity = (MBaseActivity) parent.getContext();
        // Inflated without a parent, so layout params are set by hand, including a 15 dp bottom
        // margin.
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.recycler_item_article_webview, null);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 0, 0, MScreenUtils.dp2px(15.0F));
        view.setLayoutParams(layoutParams1);

        // The WebView is created in code. The webView and activity fields hold only the most
        // recently created holder's values; every created WebView is kept for release, and
        // bindContent works on the holder's own WebView.
        webView = new X5WebView(activity);
        webViews.add(webView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // After adding the WebView, the activity is given a callback that releases every created
        // WebView when the activity invokes it.
        view.addView(webView, layoutParams);

        ((LongCommentDetailActivity) activity).setContentCallback(() -> releaseWebView(parent));
        return CommonViewHolder.get(view);
    }

    /**
     * Tear-down order is detach, stop loading, turn off script, clear, then destroy. Clearing the
     * list makes a repeated call a no-op.
     */
    private void releaseWebView(ViewGroup parent) {
        for (X5WebView webView : webViews) {
            ViewGroup container = (ViewGroup) webView.getParent();
            if (container != null) {
                container.removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
        }
        webViews.clear();
        webView = null;
    }

    protected void bindContent(@NonNull CommonViewHolder holder, @NonNull String htmlContent) {
        ViewGroup container = (ViewGroup) holder.itemView;
        // The last child is the WebView because createWebHolder appends it after inflation. This
        // local shadows the webView field, so a bind touches only this holder's view.
        X5WebView webView = (X5WebView) container.getChildAt(container.getChildCount() - 1);
        // Empty content hides the WebView and leaves its earlier settings and page as they were.
        if (!TextUtils.isEmpty(htmlContent)) {
            // A new bridge is built on every non-empty bind and replaces jsInterface.
            initJsInterface(webView);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setDisplayZoomControls(false);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // The suffix is appended once to the agent string the settings currently hold.
            String userAgent = webView.getSettings().getUserAgentString();
            String suffix = " Mtime_Android_Showtime" + UserAgent.buildUserAgentSuffix(0);
            if (userAgent == null || !userAgent.endsWith(suffix)) {
                String agent = userAgent + suffix;
                webView.getSettings().setUserAgentString(agent);
            }
            // The asset base URL lets relative references in the HTML from HtmlUtil.getHtml
            // resolve against the app's assets.
            webView.loadDataWithBaseURL("file:///android_asset/",
                    HtmlUtil.getHtml(htmlContent, true), "text/html", "UTF-8", null);

            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                    jsResult.confirm();
                    return true;
                }

                @Override
                public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
                    jsResult.confirm();
                    return true;
                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    if (listener != null) {
                        listener.onDetailReady();
                    }
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                    super.onPageStarted(webView, url, favicon);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                    // Returning null makes the WebView fetch the resource itself. Requests below
                    // API 21, or without a URL, skip the superclass.
                    if (Build.VERSION.SDK_INT < 21 || webView == null || webResourceRequest == null || webResourceRequest.getUrl() == null) {
                        return null;
                    }
                    return super.shouldInterceptRequest(webView, webResourceRequest);
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // Cancelling makes any resource with a certificate error fail to load.
                    sslErrorHandler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    if (Build.VERSION.SDK_INT >= 21) {
                    }
                    return true;
                }
            });
        } else {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the bridge to this WebView and the most recently stored activity, and registers this
     * binder for network-status, image-browser and app-link requests from the page.
     */
    private void initJsInterface(X5WebView webView) {
        jsInterface = new JSInterfaceNative(activity, webView, JS_INTERFACE_NAME);

        jsInterface.getJsCenter().setJsGetNetStatusListener(this);
        jsInterface.getJsCenter().setJsShowImageBrowserListener(this);
        jsInterface.getJsCenter().setJsOpenAppLinkListener(this);
    }

    /**
     * Reply for a network-status request, which Gson turns into JSON with a data object holding
     * nativeNetStatus.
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

    @Override
    public void getNativeNetStatus(CommonBean commonBean) {
        // The network type is sent as its String.valueOf text. The reply goes to the callback
        // method named in the request, through the bridge from the most recent bind.
        MNetworkUtils.NetType type = MNetworkUtils.getNetworkType(activity);
        CallBackBean callBack = new CallBackBean();
        CallBackBean.Data data = new CallBackBean.Data();
        data.setNativeNetStatus(String.valueOf(type));
        callBack.setData(data);
        jsInterface.getJsCenter().callJS(commonBean.getCallBackMethod(), new Gson().toJson(callBack));
    }

    @Override
    public void openAppLinkClient(OpenAppLinkBean openAppLinkBean) {

    }

    @Override
    public void showImageBrowser(ShowImageBrowser showImageBrowser) {
        // Passes the page's image-browser request to the ContentListener unchanged.
        listener.onShowImageBrowser(showImageBrowser);
    }
}
