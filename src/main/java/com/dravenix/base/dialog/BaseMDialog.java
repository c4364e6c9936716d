/*
 * DialogFragment base whose view comes from a CommonViewHolder filled by convertView. Window size,
 * dimming, animation and cancelability are applied in onStart from fields set through chained
 * setters. Those setters only record values, so they take effect at the next onStart. show adds
 * the fragment under one fixed tag unless it is already added.
 */
package com.dravenix.base.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dravenix.base.recyclerview.CommonViewHolder;

/**
 * 通用对话框基类：居中显示，左右留出 margin（dp），可设置点击外部是否关闭与窗口动画
 */
public abstract class BaseMDialog extends DialogFragment {

    private static final String TAG = "base_m_dialog";

    /**
     * Side margin in dp; 0 or less lets the window wrap its content.
     */
    private int mMargin;
    private boolean mOutCancel = true;
    @StyleRes
    private int mAnimStyle;

    @LayoutRes
    public abstract int intLayoutId();

    public abstract void convertView(CommonViewHolder holder, BaseMDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The holder goes to convertView before its itemView is returned, so the views are bound
        // ahead of onViewCreated.
        CommonViewHolder holder = CommonViewHolder.get(inflater.getContext(), container, intLayoutId());
        convertView(holder, this);
        return holder.itemView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // No Dialog exists when the fragment is not shown as a dialog, so there is no window to
        // style.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            if (mMargin > 0) {
                // Example: 1080 px wide, density 3 and a 16 dp margin give 1080 - 2 * 48 = 984 px.
                // The dp-to-px product is truncated to an int before doubling.
                params.width = metrics.widthPixels - 2 * (int) (mMargin * metrics.density);
            } else {
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.5f;
            if (mAnimStyle != 0) {
                window.setWindowAnimations(mAnimStyle);
            }
            window.setAttributes(params);
            // FLAG_DIM_BEHIND makes the 0.5 dimAmount set above take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Applied on every start, so a setOutCancel call made while the dialog is visible takes
        // effect the next time it starts.
        setCancelable(mOutCancel);
    }

    /**
     * 左右边距（dp）
     */
    public BaseMDialog setMargin(int margin) {
        mMargin = margin;
        return this;
    }

    /**
     * 点击外部或返回键是否关闭
     */
    public BaseMDialog setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }

    /**
     * 窗口动画
     */
    public BaseMDialog setAnimStyle(@StyleRes int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    public BaseMDialog show(FragmentManager manager) {
        if (!isAdded()) {
            manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
        }
        return this;
    }
}
