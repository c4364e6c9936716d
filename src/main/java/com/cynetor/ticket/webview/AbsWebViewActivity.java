/*
 * Base activity that shows one web page in an X5 WebView under a configurable title bar. initViews
 * binds the views, and initListeners and initDatas must come after it because they use those
 * views. initDatas reads intent extras for bar visibility, orientation, title and ad label,
 * configures the WebView, then loads the URL. Subclasses change behaviour through overridable
 * hooks for URL overriding, request interception, file choosing, sharing and the user agent. The
 * inner clients report title, progress, load errors and full-screen video back to the activity.
 * The customView fields carry video state from showCustomView to hideCustomView.
 */
package com.cynetor.ticket.webview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynetor.ticket.R;
import com.cynetor.ticket.analytics.StatisticsTracker;
import com.cynetor.ticket.api.UserAgent;
import com.cynetor.ticket.api.WebViewLoader;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.UserPrivacyUtil;
import com.cynetor.ticket.webview.widget.BrowserImplView;
import com.cynetor.ticket.webview.widget.BrowserWidget;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import dc.android.common.Logger;

import java.io.ByteArrayInputStream;

public abstract class AbsWebViewActivity extends BaseActivity implements View.OnClickListener {
    private Unbinder unbinder;

    /**
     * Intent extra keys read in initDatas; keyShareClose controls whether the share button is
     * visible.
     */
    protected static final String keyUrl = "key_of_url";
    protected static final String keyShowTitle = "key_of_show_title";
    protected static final String keyShowBack = "key_of_show_back";
    protected static final String keyShowClose = "key_of_show_close";
    protected static final String keyShareClose = "key_of_share_close";
    protected static final String keyAdTag = "key_of_ad_tag";
    protected static final String keyPageLabel = "key_of_page_label";
    protected static final String keyHorizontalScreen = "key_of_is_horizontal_screen";
    protected static final String keyTitleBarName = "key_title_bar_name";
    protected static final String appTag = "mtime";

    @BindView(R.id.common_base_web_view_title)
    TextView mTitleTv;
    @BindView(R.id.common_base_web_view_back)
    View mBackBtn;
    @BindView(R.id.common_base_web_view_share)
    View mShareBtn;
    @BindView(R.id.common_base_web_view_close)
    View mCloseBtn;
    @BindView(R.id.common_base_web_view_title_layout)
    ViewGroup mTitleLayout;
    @BindView(R.id.common_base_web_view)
    BrowserImplView mWebView;
    @BindView(R.id.common_base_web_view_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.common_base_web_view_ad_tag_tv)
    TextView mAdTagView;

    /**
     * One shared MATCH_PARENT parameter object is used both to place the video in its container
     * and to place the container in the decor view.
     */
    protected static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    protected String url;
    private String pageLabel;
    private String titleBarName;
    /**
     * A non-null customView means a full-screen video view is currently attached.
     */
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout customViewContainer;

    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitleShow(false);
    }

    protected void initListeners() {
        mBackBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
    }

    protected void initDatas() {
        // With no extras, the title bar and the back, close and share buttons are all shown, and
        // the orientation is left alone.
        boolean showTitle = getIntent().getBooleanExtra(keyShowTitle, true);
        boolean showBack = getIntent().getBooleanExtra(keyShowBack, true);
        boolean showClose = getIntent().getBooleanExtra(keyShowClose, true);
        boolean showShare = getIntent().getBooleanExtra(keyShareClose, true);
        boolean isHorizontalScreen = getIntent().getBooleanExtra(keyHorizontalScreen, false);
        url = getIntent().getStringExtra(keyUrl);

        String adTag = getIntent().getStringExtra(keyAdTag);
        String pageLabel = getIntent().getStringExtra(keyPageLabel);
        titleBarName = getIntent().getStringExtra(keyTitleBarName);
        // A non-empty title from the intent is kept fixed; onReceivedTitle only writes the page
        // title when this is empty.
        if (!TextUtils.isEmpty(titleBarName)) {
            mTitleTv.setText(titleBarName);
        }

        this.pageLabel = pageLabel;

        mTitleLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        mBackBtn.setVisibility(showBack ? View.VISIBLE : View.GONE);
        mCloseBtn.setVisibility(showClose ? View.VISIBLE : View.GONE);
        mShareBtn.setVisibility(showShare ? View.VISIBLE : View.GONE);

        //是否需要横屏
        if (isHorizontalScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (!TextUtils.isEmpty(adTag)) {
            mAdTagView.setText(adTag);
            mAdTagView.setVisibility(View.VISIBLE);
        } else {
            mAdTagView.setVisibility(View.GONE);
        }

        initWebView();

        // Extra loader setup runs only after the user has agreed to privacy terms, but the page
        // below is loaded either way.
        if (UserPrivacyUtil.getInstance().getIsUserPrivacyAgreed()) {
            WebViewLoader.setup(mWebView, url, StatisticsTracker.getInstance().getWebViewParams());
        }
        mWebView.loadUrl(url);//默认加载
    }

    private void initWebView() {

        // Starts the page at 100 percent scale.
        mWebView.setInitialScale(100);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

        //如果使用javascrip需要开启
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(2); // MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // Reads the default agent before any change, so buildUserAgent appends to the WebView's
        // own string and not to an earlier custom one.
        final String userAgentBefore = webSettings.getUserAgentString();
        // The hook runs once here during setup, before the clients are attached, not on every page
        // load.
        onPageStarted(mWebView);
        // The app user agent is added only after privacy agreement; otherwise the default string
        // stays.
        if (UserPrivacyUtil.getInstance().getIsUserPrivacyAgreed()) {
            webSettings.setUserAgentString(buildUserAgent(userAgentBefore));//添加UserAgent
        }

        //设置WebClient
        mWebView.setWebViewClient(new WebClient());
        mWebView.setWebChromeClient(new ChromeClient());
        // Downloads are not saved in the app: the URL is handed to an external ACTION_VIEW handler
        // and the WebView stops loading.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri downloadUrl = Uri.parse(url);
                intent.setData(downloadUrl);
                startActivity(intent);
                mWebView.stopLoading();
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.act_base_web_view_content;
    }

    /**
     * Empty by default; subclasses can adjust the WebView before clients and user agent are set.
     */
    public void onPageStarted(BrowserWidget webView) {

    }

    /**
     * Returning true stops WebClient from loading the URL itself; the default false lets it load
     * in place.
     */
    public boolean shouldOverrideUrl(BrowserWidget webView, String url){
        return false;
    }

    /**
     * Exactly one argument is non-null: the single-Uri callback on the older chooser path, the
     * array callback on onShowFileChooser.
     */
    public boolean handleFileChooser(ValueCallback<Uri> valueCallback, ValueCallback<Uri[]> valueCallbacks){
        return false;
    }

    /**
     * Returning true makes the request resolve to an empty text/plain body.
     */
    public boolean shouldInterceptUrl(BrowserWidget widget, String url) {
        return false;
    }

    private class ChromeClient extends WebChromeClient {

        /**
         * These overloads are not overrides; they catch the older chooser entry points and forward
         * to the shared hook.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            openFileChooser(valueCallback, acceptType, null);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            handleFileChooser(valueCallback, null);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            // The hook's result tells the WebView whether the chooser was handled; with the
            // default false, nothing is chosen.
            return handleFileChooser(null, valueCallback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (TextUtils.isEmpty(titleBarName)) {
                mTitleTv.setText(title);
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            hideCustomView();
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            // The bar hides at 100 and shows for any lower value, so a new load makes it visible
            // again.
            if (progress == 100) {
                mProgressBar.setVisibility(View.GONE);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mProgressBar.setProgress(progress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Logs console output, then lets the base client decide whether it counts as handled.
            Logger.log(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId(), consoleMessage);
            return super.onConsoleMessage(consoleMessage);
        }
    }

    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never handles a link itself. Either the hook
            // takes it, or the URL is loaded here in the same view.
            Logger.log("shouldOverrideUrlLoading");
            if (shouldOverrideUrl(mWebView, url)) {
                return true;
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling refuses any page with a certificate error instead of proceeding.
            handler.cancel();
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Blocked URLs get an empty response rather than a network fetch.
            if (shouldInterceptUrl(mWebView, url)) {
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // WebResourceRequest.getUrl needs API 21, so on older devices every request falls
            // through to the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && shouldInterceptUrl(mWebView, request.getUrl().toString())) {
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // The WebView is hidden and the base error view shown; onNetReload reverses both.
            mWebView.stopLoading();
            mWebView.setVisibility(View.GONE);
            showError();
        }
    }

    public void onShareClicked() {

    }

    @Override
    protected void onNetReload(View v) {
        // Undoes onReceivedError: shows content again, makes the WebView visible and reloads the
        // current page.
        showSuccess();
        mWebView.setVisibility(View.VISIBLE);
        mWebView.reload();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_base_web_view_back:
                goBack();
                break;
            case R.id.common_base_web_view_share:
                onShareClicked();
                break;
            case R.id.common_base_web_view_close:
                closePage();
                break;

            default:
                break;
        }
    }

    public void goBack() {
        onBackPressed();
    }

    public void closePage() {
        finish();
    }

    public void onBackPressed() {
        // Web history is used only when both the title bar and the back button are visible. For
        // example, with showTitle false, back leaves the activity even if the page has history.
        if (isTitleAndBackShown() && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /*判断标题栏和返回按钮是否显示*/
    public boolean isTitleAndBackShown() {
        return mTitleLayout.getVisibility() == View.VISIBLE && mBackBtn.getVisibility() == View.VISIBLE;
    }

    public String buildUserAgent(String userAgent) {
        return UserAgent.appendUserAgent(userAgent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before being destroyed.
        ViewParent parent = mWebView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mWebView);
        }
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.clearHistory();
        mWebView.removeAllViews();
        mWebView.destroy();
        // Clearing the field means anything that touches mWebView after onDestroy sees null.
        mWebView = null;
    }

    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        getWindow().getDecorView();
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        customViewContainer = new VideoContainer(this);
        customViewContainer.addView(view, fullScreenParams);
        // The video container goes on the decor view, so it covers the whole window, title bar
        // included.
        decor.addView(customViewContainer, fullScreenParams);

        customView = view;
        // Passing false sets the window's fullscreen flag while the video shows.
        setFullscreen(false);
        // The callback is kept so hideCustomView can tell the WebView the video has closed.
        customViewCallback = callback;
    }

    /**
     * A black full-screen holder for video that consumes every touch, so nothing reaches the views
     * under it.
     */
    static class VideoContainer extends FrameLayout {
        public VideoContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    private void hideCustomView() {
        // Does nothing when no video is showing, so repeated hide calls are harmless.
        if (customView == null)
            return;

        setFullscreen(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(customViewContainer);
        customViewContainer = null;
        customView = null;
        // The WebView is told the view is hidden only after the container has been removed and the
        // state cleared.
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    // true clears the window's fullscreen flag, false sets it
    private void setFullscreen(boolean enabled) {
        int flags = enabled ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // The mask limits the change to FLAG_FULLSCREEN, so other window flags are kept.
        getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
