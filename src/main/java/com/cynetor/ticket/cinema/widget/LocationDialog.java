/*
 * Asks the user to allow location so nearby cinemas can be found. Cancel only closes the dialog,
 * while confirm first calls CinemaHelper.onLocationPermissionConfirmed and then closes it.
 */
package com.cynetor.ticket.cinema.widget;

import android.view.View;
import android.widget.TextView;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.helper.CinemaHelper;

/**
 * Description: 获取附近影院定位提示
 */
public class LocationDialog extends BaseDialogFragment {

    @Override
    public void bindView(View v) {
        TextView cancelTv = v.findViewById(R.id.tv_location_permission_cancel);
        TextView confirmTv = v.findViewById(R.id.tv_location_permission_confirm);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss closes the dialog without throwing if the host's state
                // has already been saved.
                dismissAllowingStateLoss();
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CinemaHelper.onLocationPermissionConfirmed();
                dismissAllowingStateLoss();
            }
        });

    }

    @Override
    public int getLayoutRes() {
        // The layout has to contain both TextViews that bindView looks up.
        return R.layout.dialog_location_dialog;
    }
}
