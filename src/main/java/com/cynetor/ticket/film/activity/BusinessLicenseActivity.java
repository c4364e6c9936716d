/*
 * Opens the licence web page for a cinema. start picks the cinema's own licence link, or the
 * app-configured licence page when that link is null or empty, and launches the shared web view
 * with a fixed title.
 */
package com.cynetor.ticket.film.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dravenix.base.network.ServerRedirect;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.AppConfigHelper;
import com.cynetor.ticket.webview.AbsWebViewActivity;

/**
 * 影院营业执照页：显示影院的执照地址（图片或页面）；影院没有时显示配置里的营业执照页。
 */
public class BusinessLicenseActivity extends AbsWebViewActivity {

    public static void start(Context context, String licencePic) {
        String url = TextUtils.isEmpty(licencePic) ? AppConfigHelper.getInstance().getBusinessLicenseUrl() : licencePic;
        Intent intent = new Intent(context, BusinessLicenseActivity.class);
        // The chosen URL, whether from the cinema or from the config, is passed through
        // ServerRedirect.rewrite before it is stored.
        intent.putExtra(keyUrl, ServerRedirect.rewrite(url));
        intent.putExtra(keyTitleBarName, context.getString(R.string.cinema_detail_licence));
        // false is passed for the share-close option of the web view base.
        intent.putExtra(keyShareClose, false);
        // Adds the referrer extras to the intent before launch, with no explicit source given.
        putReferIntent(context, null, intent);
        context.startActivity(intent);
    }
}
