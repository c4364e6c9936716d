/*
 * Binds the dialog's confirm view to its onClick handler through a debouncing listener. unbind
 * removes that listener and drops the references to the view and the dialog.
 */
package com.cynetor.ticket.privacy.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class PermissionDescDialog_ViewBinding implements Unbinder {
    private PermissionDescDialog target;

    private View confirmView;

    @UiThread
    public PermissionDescDialog_ViewBinding(final PermissionDescDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no confirm view, naming onClick in the message.
        view = Utils.findRequiredView(source, R.id.dlg_confirm_tv, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, so each binding is released once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
