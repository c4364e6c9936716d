/*
 * Receives each freshly inflated dialog holder from MDialog, together with the dialog itself.
 */
package com.dravenix.base.dialog;

import com.dravenix.base.recyclerview.CommonViewHolder;

/**
 * 对话框布局创建后，由使用方设置其中的内容与点击
 */
public abstract class ViewConvertListener {

    protected abstract void convertView(CommonViewHolder holder, BaseMDialog dialog);
}
