/*
 * Wires the dialog's cancel and OK views to its onClick handler and undoes that wiring on unbind.
 * The constructor looks up each required view by ID, keeps it for later cleanup, and installs a
 * debouncing listener that forwards the tapped view. That lets onClick tell the two buttons apart
 * by ID.
 */
package com.cynetor.ticket.privacy.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class OpenPrivacyDialog_ViewBinding implements Unbinder {
    private OpenPrivacyDialog target;

    private View cancelView;
    private View okView;

    @UiThread
    public OpenPrivacyDialog_ViewBinding(final OpenPrivacyDialog target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the onClick method if the layout lacks this ID, rather than
        // leaving the button unwired.
        view = Utils.findRequiredView(source, R.id.dlg_cancel_tv, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dlg_ok_tv, "method 'onClick'");
        okView = view;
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
        // A second call throws, so each binding must be released exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
