/*
 * Empty-state page for LoadSir that shows an icon and a title. By default these are the module's
 * empty drawable and message resource. When the page is built around a custom Callback,
 * ProxyCallback forwards the page's work to that callback.
 */
package com.dravenix.base.callback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.kingja.loadsir.callback.Callback;
import com.dravenix.base.application.MBaseApplication;
import com.dravenix.base.framework.R;

/**
 * 默认的空白类
 * 加载的实体类
 */
public class EmptyCallback extends ProxyCallback {

    /**
     * 图标
     */
    private
    @DrawableRes
    int mIconResId;
    /**
     * 描述
     */
    private CharSequence mTitle;

    /**
     * 构造函数
     */
    public EmptyCallback() {
        // The message is read through MBaseApplication.get(), so this constructor works only after
        // MBaseApplication.onCreate has stored the instance.
        this(R.drawable.base_empty, MBaseApplication.get().getString(R.string.base_empty_msg));
    }

    /**
     * 构造函数
     *
     * @param customCallback 自定义的实体类
     */
    public EmptyCallback(Callback customCallback) {
        // Icon and title stay at 0 and null here, because ProxyCallback forwards view creation and
        // attachment to the custom callback.
        super(customCallback);
    }

    /**
     * 构造函数
     *
     * @param iconResId 图标
     * @param title     描述
     */
    public EmptyCallback(@DrawableRes int iconResId, CharSequence title) {
        this.mIconResId = iconResId;
        this.mTitle = title;
    }

    /**
     * 创建布局
     *
     * @return 布局资源id
     */
    @Override
    protected int onCreateView() {
        return R.layout.base_layout_empty;
    }


    @Override
    protected void onViewCreate(Context context, View rootView) {
        // Each view is set only if it is found, so a layout without one of the ids simply skips
        // that part.
        if (rootView != null) {
            ImageView iconIv = getView(rootView, R.id.base_layout_empty_icon_iv);
            TextView titleTv = getView(rootView, R.id.base_layout_empty_title_tv);

            if (iconIv != null) {
                iconIv.setImageResource(mIconResId);
            }

            if (titleTv != null) {
                titleTv.setText(mTitle);
            }
        }
    }
}
