/*
 * Dialog that offers location permission. Confirm starts the request through
 * LocationPermissionHelper and then closes the dialog; cancel only closes it.
 */
package com.cynetor.ticket.cinema.widget;

import android.view.View;
import android.widget.TextView;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.cynetor.ticket.R;

public class LocationPermissionDialog extends BaseDialogFragment {
    @Override
    public void bindView(View v) {
        TextView cancelTv = v.findViewById(R.id.tv_location_permission_cancel);
        TextView confirmTv = v.findViewById(R.id.tv_location_permission_confirm);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss does not throw when the host state was already saved,
                // which a plain dismiss would.
                LocationPermissionDialog.this.dismissAllowingStateLoss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request starts before the dismiss, while the dialog is still attached.
                com.cynetor.ticket.cinema.helper.LocationPermissionHelper.requestPermission();
                LocationPermissionDialog.this.dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_location_dialog;
    }
}
