/*
 * Builds and immediately shows an upgrade AlertDialog, because buildDialog calls show() from the
 * constructor. Type 0 gives Upgrade, Cancel and Ignore buttons. Any other type gives a single
 * Upgrade button that cannot be dismissed with back. Upgrade reports onConfirm to the listener,
 * Ignore reports onCancel, and Cancel only cancels the dialog. The listener is set after
 * construction, so clicks before setListener reach no listener.
 */
package com.cynetor.ticket.upgrade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.cynetor.ticket.R;

public class UpgradeDialog {
    private Context ctx;
    private Dialog dialog;
    private String title;
    private String message;
    private int upgradeType;
    private Listener listener;

    public UpgradeDialog(Context ctx, String title, String message, int upgradeType) {
        this.ctx = ctx;
        this.title = title;
        this.message = message;
        this.upgradeType = upgradeType;
        buildDialog();
    }

    private void buildDialog() {
        // type 0 may be cancelled or ignored, any other type only offers the upgrade
        if (this.upgradeType == 0) {
            dialog = newAdviseDialog();
        } else {
            dialog = newMustDialog();
        }
        // Blocks closing by an outside tap for both types, so the buttons, or back on the advisory
        // type, are the only ways out.
        if (dialog != null) dialog.setCanceledOnTouchOutside(false);
    }

    private AlertDialog newAdviseDialog() {
        // setCancelable(true) lets the back key close this advisory dialog without notifying the
        // listener.
        return new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ctx.getResources().getString(R.string.upgrade), (dialog, which) -> onPositiveClick(dialog, which))
                .setNeutralButton(ctx.getResources().getString(R.string.cancel), (dialog, which) -> onCancelClick(dialog, which))
                .setNegativeButton(ctx.getResources().getString(R.string.ignore), (dialog, which) -> onIgnoreClick(dialog, which))
                .setCancelable(true)
                .show();
    }

    private AlertDialog newMustDialog() {
        // With setCancelable(false) and no other buttons, the back key cannot close it, so Upgrade
        // is the only way out.
        return new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ctx.getResources().getString(R.string.upgrade), (dialog, which) -> onUpgradeClick(dialog, which))
                .setCancelable(false)
                .show();
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        // Without a listener the click is dropped, for example when the user presses a button
        // before setListener has been called.
        if (dialog == null || listener == null) return;
        listener.onConfirm();
    }

    /**
     * Static because it touches no instance state; it cancels the dialog and never notifies the
     * listener.
     */
    private static void onCancelClick(DialogInterface dialog, int which) {
        if (dialog == null) return;
        dialog.cancel();
    }

    private void onIgnoreClick(DialogInterface dialog, int which) {
        if (dialog == null || listener == null) return;
        // Ignore maps to the listener's onCancel, unlike the Cancel button, which reports nothing.
        listener.onCancel();
    }

    private void onUpgradeClick(DialogInterface dialog, int which) {
        if (dialog == null || listener == null) return;
        listener.onConfirm();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
