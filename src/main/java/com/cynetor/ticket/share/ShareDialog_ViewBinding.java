/*
 * Binds ShareDialog to its views. The constructor stores the grid in mShareRv and makes the cancel
 * button call onCancelClicked. unbind clears both links so this object keeps no view or dialog.
 */
package com.cynetor.ticket.share;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    private View cancelView;

    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        // Required lookups: a missing id throws, and the quoted text names the member in the
        // message.
        target.mShareRv = Utils.findRequiredViewAsType(source, R.id.share_dlg_rv, "field 'mShareRv'", RecyclerView.class);
        cancelView = Utils.findRequiredView(source, R.id.share_cancel_tv, "method 'onCancelClicked'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ShareDialog target = this.target;
        // target is nulled on the first unbind, so any repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mShareRv = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
