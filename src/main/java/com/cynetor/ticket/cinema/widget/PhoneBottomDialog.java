/*
 * Bottom dialog that shows one inflated row per phone number and reports the tapped number to a
 * listener before it closes. The caller sets the list before showing the dialog.
 * onSaveInstanceState stores it under "phones", and onCreate reads it back only when no list is
 * set, so a recreated fragment still has its rows. bindView iterates the list, so by then it must
 * be non-null.
 */
package com.cynetor.ticket.cinema.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravenix.base.dialog.BaseDialogFragment;
import com.cynetor.ticket.R;

import java.util.ArrayList;
import java.util.Iterator;

public class PhoneBottomDialog extends BaseDialogFragment {
    TextView cancelTv;
    LinearLayout phoneContainer;
    public OnPhoneSelectListener listener;
    private ArrayList<String> phones;

    public void setListener(OnPhoneSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getTheme() {
        return R.style.MapDialog;
    }

    public void setPhones(ArrayList<String> phone) {
        this.phones = phone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A list the caller set takes precedence; the saved copy fills in only after recreation
        // leaves phones empty.
        if (this.phones == null && savedInstanceState != null) {
            this.phones = savedInstanceState.getStringArrayList("phones");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("phones", this.phones);
    }

    @Override
    public void bindView(View v) {
        this.phoneContainer = v.findViewById(R.id.ll_phone_bottom);
        this.cancelTv = v.findViewById(R.id.dialog_map_cancel_tv);
        this.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneBottomDialog.this.dismissAllowingStateLoss();
            }
        });
        // Rows follow list order. Duplicates give duplicate rows, and an empty list leaves only
        // the cancel button.
        Iterator<String> it = this.phones.iterator();
        while (it.hasNext()) {
            final String phone = it.next();
            View itemView = View.inflate(getContext(), R.layout.layout_phone_bottom_item, null);
            TextView tv = itemView.findViewById(R.id.dialog_map_baidu_tv);
            tv.setText(phone);
            this.phoneContainer.addView(itemView);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener a tap does nothing and the dialog stays open. Otherwise the
                    // number is reported first and the dialog then closes.
                    if (PhoneBottomDialog.this.listener != null) {
                        PhoneBottomDialog.this.listener.onPhoneSelected(phone);
                        PhoneBottomDialog.this.dismissAllowingStateLoss();
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_phone_bottom;
    }

    public interface OnPhoneSelectListener {
        void onPhoneSelected(String phone);
    }
}
