/*
 * Shows a bottom dialog that lists phone numbers as tappable rows, with a cancel row that closes
 * it. The caller sets the numbers and a PhoneSelectListener before showing it. The numbers are
 * written to the saved-state bundle and read back in onCreate when the dialog is recreated, but
 * the listener is not saved. Tapping a number passes it to the listener and then dismisses the
 * dialog.
 */
package com.cynetor.ticket.cinema.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.cynetor.ticket.R;

import java.util.ArrayList;

public class BottomPhoneDialog extends BaseDialogFragment {

    LinearLayout phoneContainer;
    TextView cancelView;
    public PhoneSelectListener listener;

    public void setListener(PhoneSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * bindView iterates this list, so it has to be set, or restored from state, before the view is
     * bound.
     */
    private ArrayList<String> phones;


    public void setPhones(ArrayList<String> phones) {
        this.phones = phones;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the saved bundle only when no list was set directly, so a list passed
        // through setPhones takes precedence.
        if (phones == null && savedInstanceState != null) {
            phones = savedInstanceState.getStringArrayList("phones");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("phones", phones);
    }

    @Override
    public void bindView(View v) {
        phoneContainer = v.findViewById(R.id.ll_phone_bottom);
        cancelView = v.findViewById(R.id.dialog_map_cancel_tv);
        cancelView .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        for (String phone : phones) {
            View phoneItem = View.inflate(getContext(), R.layout.layout_phone_bottom_item, null);
            TextView phoneView = phoneItem.findViewById(R.id.dialog_map_baidu_tv);
            phoneView.setText(phone);
            phoneContainer.addView(phoneItem);
            phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, the tap does nothing and the dialog stays open.
                    if (listener != null) {
                        listener.onPhoneSelected(phone);
                        dismissAllowingStateLoss();
                    }
                }
            });
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_phone_bottom;
    }

    @Override
    public int getTheme() {
        return R.style.MapDialog;
    }

    public interface PhoneSelectListener {

        /**
         * 选中电话号码
         */
        void onPhoneSelected(String phone);
    }
}
