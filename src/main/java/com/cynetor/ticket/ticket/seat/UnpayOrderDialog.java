/*
 * Shows a dialog that offers to cancel an order or to pay for it now, and reports the choice
 * through an OperationListener before it closes. Both cancel hooks return false, which opts out of
 * closing on an outside touch or on the back key.
 */
package com.cynetor.ticket.ticket.seat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.cynetor.ticket.R;

public class UnpayOrderDialog extends BaseDialogFragment {
    interface OperationListener {
        void unpayOperation(boolean isPayIt);
    }


    private OperationListener listener;

    void setListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.unpay_order_dlg_layout;
    }

    @Override
    public boolean shouldCancelOnTouchOutside() {
        return false;
    }

    @Override
    public boolean shouldCancelOnBackPressed() {
        return false;
    }

    @Override
    public int getTheme() {
        return R.style.TicketDialogTheme;
    }

    @Override
    public void bindView(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    @OnClick({R.id.dlg_cancel_order_tv,
              R.id.dlg_pay_now_tv})
    void onClick(View view) {
        // The listener is optional; when none is set, a click still dismisses the dialog.
        if (listener != null) {
            // Passes true only for the pay-now view; the other bound id, cancel order, gives
            // false.
            listener.unpayOperation(view.getId() == R.id.dlg_pay_now_tv);
        }

        dismiss();
    }
}
