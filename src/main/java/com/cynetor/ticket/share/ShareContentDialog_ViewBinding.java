/*
 * Connects ShareContentDialog to its inflated layout. The constructor assigns the grid to mShareRv
 * and routes cancel-button clicks to onCancelClicked. unbind undoes both links.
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

public class ShareContentDialog_ViewBinding implements Unbinder {
    private ShareContentDialog target;

    private View cancelView;

    @UiThread
	public ShareContentDialog_ViewBinding(final ShareContentDialog target, View source) {
        this.target = target;

        // Both lookups throw if the id is absent from source. The quoted text names the field or
        // method in that error.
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
        ShareContentDialog target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mShareRv = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
