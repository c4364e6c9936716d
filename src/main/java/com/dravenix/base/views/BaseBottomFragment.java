/*
 * Makes the dialog window a full-width strip pinned to the bottom of the screen, with a half-dark
 * dim behind it.
 */
package com.dravenix.base.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.dravenix.base.dialog.BaseDialogFragment;

/**
 * 从屏幕底部弹出、横向铺满的对话框。子类给出布局（getLayoutRes）并在 bindView 里初始化；
 * 显示、关闭监听等沿用 BaseDialogFragment。
 */
public abstract class BaseBottomFragment extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // The dialog can be absent when the fragment shows no dialog, and then the window is left
        // untouched.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background leaves only what the layout itself draws visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            // A dim of 0.5 darkens the content behind to half; it takes effect only with
            // FLAG_DIM_BEHIND, added below.
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
