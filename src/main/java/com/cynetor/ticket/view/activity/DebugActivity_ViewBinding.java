/*
 * Connects DebugActivity's annotated fields and its onClick handler to views in the inflated
 * layout, and undoes both in unbind. The one-argument constructor searches the window's decor
 * view. The two-argument one looks up each id and assigns the field. For the two clickable views
 * it also keeps a reference so unbind can detach their listeners. The expected order is construct,
 * then unbind once; a second unbind throws.
 */
package com.cynetor.ticket.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class DebugActivity_ViewBinding implements Unbinder {
    private DebugActivity target;
    private View viewLocation;
    private View viewCopyInfo;

    @UiThread
    public DebugActivity_ViewBinding(DebugActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DebugActivity_ViewBinding(final DebugActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with a message naming the field when the id is missing from the
        // layout, so a layout change shows up at bind time rather than at first use.
        target.mRvDebug = Utils.findRequiredViewAsType(source, R.id.rv_debug, "field 'mRvDebug'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onClick'");
        target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        viewLocation = view;
        // DebouncingOnClickListener drops a click that arrives in the same main-loop pass as one
        // it has just handled, so a double tap does not start two location lookups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvDebugLocationInfo = Utils.findRequiredViewAsType(source, R.id.tv_debug_location_info, "field 'mTvDebugLocationInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_copy_info, "field 'mTvCopyInfo' and method 'onClick'");
        target.mTvCopyInfo = Utils.castView(view, R.id.tv_copy_info, "field 'mTvCopyInfo'", TextView.class);
        viewCopyInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DebugActivity target = this.target;
        // target doubles as the bound flag: clearing it first makes any later unbind throw instead
        // of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvDebug = null;
        target.mTvLocation = null;
        target.mTvDebugLocationInfo = null;
        target.mTvCopyInfo = null;

        viewLocation.setOnClickListener(null);
        viewLocation = null;
        viewCopyInfo.setOnClickListener(null);
        viewCopyInfo = null;
    }
}
