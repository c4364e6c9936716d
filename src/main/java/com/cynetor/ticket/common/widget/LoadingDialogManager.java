/*
 * Shows one full-width, centered loading dialog at a time through a lazily created shared
 * instance, and ties closing that dialog to cancelling the request passed with it. show stores the
 * activity and the request and replaces any dialog still on screen. dismiss closes the current
 * dialog. Whenever a dialog that has this instance as its listener closes, onDismiss cancels the
 * stored request and then notifies the registered OnLoadingDismissListener. The dialog, activity,
 * request and listener are shared fields, so each show call replaces the state the previous call
 * left.
 */
package com.cynetor.ticket.common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dravenix.base.network.BaseApi;
import com.cynetor.ticket.R;

public class LoadingDialogManager implements DialogInterface.OnDismissListener{
    private static LoadingDialogManager instance;

    private LoadingDialogManager() {

    }

    /**
     * Double-checked lazy creation: the outer check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating an instance.
     */
    public static LoadingDialogManager getInstance(){
        if (instance == null) {
            synchronized (LoadingDialogManager.class) {
                if (instance == null) {
                    instance = new LoadingDialogManager();
                }
            }
        }
        return instance;
    }

    private Dialog loadingDialog;
    private Activity activity;
    private BaseApi api;

    /**
     * Builds a new dialog on every call, first closing any dialog still showing from an earlier
     * call without cancelling a request.
     */
    public void show(Activity activity,BaseApi api) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Removing the listener first keeps this dismissal from reaching onDismiss, which
            // would otherwise cancel the request still held in api.
            loadingDialog.setOnDismissListener(null);
            loadingDialog.dismiss();
        }
        this.activity = activity;
        this.api = api;
        loadingDialog = new Dialog(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_loading, null);
        // The view is inflated with no parent, so it has no layout params until these are set
        // here.
        dialogView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loadingDialog.setContentView(dialogView);
        // Outside touches no longer close the dialog, but the back key still cancels it, which
        // dismisses it and so cancels the request through onDismiss.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(this);
        Window dialogWindow = loadingDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            // A transparent window background leaves only the inflated layout visible.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
            WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            double width = manager.getDefaultDisplay().getWidth();
            // The factor 1.0 makes the window exactly as wide as the display; for example, a 1080
            // px display gives lp.width 1080.
            lp.width = (int) ( 1.0 * width );
            loadingDialog.getWindow().setAttributes(lp);
        }
        loadingDialog.show();
    }

    /**
     * Closing a dialog that is showing goes through onDismiss, so this also cancels the stored
     * request and calls the dismiss listener.
     */
    public void dismiss(){
        // Does nothing when no dialog exists or after a finishing activity has already been
        // released.
        if (loadingDialog == null || activity == null) {
            return;
        }
        if (activity != null) {
            // While the activity is finishing, this closes the dialog and releases the activity.
            if (activity.isFinishing()) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
                this.activity = null;
                return;
            }
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The activity reference is kept here; the next show call replaces it.
        loadingDialog = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (api != null) {
            api.cancel();
        }
        if (dismissListener != null) {
            dismissListener.onLoadingDismiss();
        }
    }

    /**
     * Holds a single listener; setDismissListener replaces it, and null stops the notifications.
     */
    OnLoadingDismissListener dismissListener;

    public void setDismissListener(OnLoadingDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnLoadingDismissListener{
        public void onLoadingDismiss();
    }
}
