/*
 * Error page for LoadSir with an icon, a title and an optional subtitle. The no-argument form uses
 * a fixed English title and retry hint rather than string resources. When a custom Callback is
 * passed in, ProxyCallback forwards the work to it and these fields stay unset.
 */
package com.dravenix.base.callback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.kingja.loadsir.callback.Callback;
import com.dravenix.base.framework.R;

/**
 * 默认的加载错误类
 * 加载的实体类
 */
public class ErrorCallback extends ProxyCallback {

    /**
     * 图标
     */
    private
    @DrawableRes
    int mIconResId;
    /**
     * 标题
     */
    private CharSequence mTitle;
    /**
     * 副标题
     */
    private CharSequence mSubTitle;
    /**
     * 自定义的实体类
     */
    private Callback mCustomCallback;

    /**
     * 构造函数
     */
    public ErrorCallback() {
        this(R.drawable.base_error, "something is wrong.", "click me to retry!");
    }


    /**
     * 构造函数
     *
     * @param customCallback 自定义的实体类
     */
    public ErrorCallback(Callback customCallback) {
        super(customCallback);
    }

    /**
     * 构造函数
     *
     * @param iconResId 图标
     * @param title     标题
     * @param subTitle  副标题
     */
    public ErrorCallback(@DrawableRes int iconResId, CharSequence title, CharSequence subTitle) {
        this.mIconResId = iconResId;
        this.mTitle = title;
        this.mSubTitle = subTitle;
    }

    @Override
    protected int onCreateView() {
        return R.layout.base_layout_error;
    }

    @Override
    protected void onViewCreate(Context context, View rootView) {
        // rootView is checked first because getView calls findViewById on it directly.
        if (rootView != null) {
            ImageView iconIv = getView(rootView, R.id.base_layout_error_icon_iv);
            TextView titleTv = getView(rootView, R.id.base_layout_error_title_tv);
            TextView subTitleTv = getView(rootView, R.id.base_layout_error_subtitle_tv);

            if (iconIv != null) {
                iconIv.setImageResource(mIconResId);
            }

            if (titleTv != null) {
                titleTv.setText(mTitle);
            }

            if (subTitleTv != null) {
                // TextUtils.isEmpty treats null and "" alike, so either one hides the subtitle
                // with GONE, which frees its layout space, and any other text shows it.
                if (!TextUtils.isEmpty(mSubTitle)) {
                    subTitleTv.setText(mSubTitle);
                    subTitleTv.setVisibility(View.VISIBLE);
                } else {
                    subTitleTv.setVisibility(View.GONE);
                }
            }
        }
    }
}
