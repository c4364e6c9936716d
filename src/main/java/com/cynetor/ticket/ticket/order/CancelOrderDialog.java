/*
 * Two-button dialog: ButterKnife delivers clicks on both buttons to onClick. onClick notifies the
 * registered listener only for the OK button, then dismisses the dialog in both cases.
 */
package com.cynetor.ticket.ticket.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.cynetor.ticket.R;

public class CancelOrderDialog extends BaseDialogFragment {

    private CancelOrderListener listener;

    @Override
    public int getLayoutRes() {
        return R.layout.cancel_order_dlg_layout;
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(this, v);
    }

    @Override
    public int getTheme() {
        return R.style.TicketDialogTheme;
    }

    /**
     * Both flags are false, so neither a touch outside nor the Back key is meant to close the
     * dialog; the buttons do.
     */
    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @Override
    public boolean shouldCancelOnBackPressed() {
        return false;
    }

    @OnClick({R.id.dlg_cancel_tv, R.id.dlg_ok_tv})
    void onClick(View view) {
        if (view.getId() == R.id.dlg_ok_tv) {
            // With no listener set, OK just dismisses, like cancel.
            if (listener != null) {
                listener.onCancelOrderClick();
            }
        }
        dismiss();
    }

    void setListener(CancelOrderListener listener) {
        this.listener = listener;
    }

    interface CancelOrderListener {
        void onCancelOrderClick();
    }
}
