/*
 * Concrete BaseMDialog configured by chained setters. The layout id goes back to the base for
 * inflation, and the optional ViewConvertListener fills the inflated views.
 */
package com.dravenix.base.dialog;

import androidx.annotation.LayoutRes;

import com.dravenix.base.recyclerview.CommonViewHolder;

/**
 * 通用对话框：MDialog.with().setLayoutId(..).setConvertListener(..)...show(fm)
 */
public class MDialog extends BaseMDialog {

    @LayoutRes
    private int mLayoutId;
    private ViewConvertListener mConvertListener;

    public static MDialog with() {
        return new MDialog();
    }

    public MDialog setLayoutId(@LayoutRes int layoutId) {
        mLayoutId = layoutId;
        return this;
    }

    public MDialog setConvertListener(ViewConvertListener convertListener) {
        mConvertListener = convertListener;
        return this;
    }

    @Override
    public int intLayoutId() {
        // Stays 0 unless setLayoutId ran before the view is created, since the base inflates this
        // id.
        return mLayoutId;
    }

    @Override
    public void convertView(CommonViewHolder holder, BaseMDialog dialog) {
        // Without a listener the layout is shown exactly as inflated.
        if (mConvertListener != null) {
            mConvertListener.convertView(holder, dialog);
        }
    }
}
