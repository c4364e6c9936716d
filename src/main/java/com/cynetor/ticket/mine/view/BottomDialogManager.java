/*
 * Shows any view the caller supplies in a full-width dialog at a chosen edge, by default the
 * bottom, through one process-wide instance. Each show builds a new dialog and keeps it together
 * with its activity. dismiss closes the most recent dialog and forgets both, so the manager can
 * reach only one dialog at a time.
 */
package com.cynetor.ticket.mine.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cynetor.ticket.R;

public class BottomDialogManager {

    /**
     * 底部展示的布局
     */
    private Dialog dialog;
    private static BottomDialogManager instance;
    private Activity activity;
    private Dialog cachedDialog;

    private BottomDialogManager() {

    }

    /**
     * Double-checked locking. The unlocked test skips the lock once the instance exists. The
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static BottomDialogManager getInstance() {
        if (instance == null) {
            synchronized (BottomDialogManager.class) {
                if (instance == null) {
                    instance = new BottomDialogManager();
                }
            }
        }
        return instance;

    }


    /**
     * 默认底部
     *
     * @param mActivity
     * @param view
     */
    public void show(Activity mActivity, View view) {
        show(mActivity, view, Gravity.BOTTOM, 0);
    }

    /**
     * 选择位置
     *
     * @param mActivity
     * @param view
     */
    public void show(Activity mActivity, View view, int gravity) {
        show(mActivity, view, gravity, 0);
    }

    /**
     * backgroundColor is an ARGB int, so the 0 passed by the shorter overloads gives a fully
     * transparent window background. The activity is recorded even when it is finishing and
     * nothing is shown.
     */
    public void show(Activity mActivity, View view, int gravity, int backgroundColor) {
        this.activity = mActivity;
        if (mActivity.isFinishing()) {
            return;
        }
        // Replaces any earlier dialog in the field, so dismiss can only reach the one created
        // last.
        dialog = new Dialog(mActivity, R.style.BottomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        window.setWindowAnimations(R.style.BottomAnimation);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Sets the window to the full display width so the content spans edge to edge.
        layoutParams.width = ((WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && activity != null) {
            // While the activity is finishing, the dialog and activity references are kept, not
            // cleared.
            if (activity.isFinishing()) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            activity = null;

        }
    }


}
