/*
 * Connects DebugDivideGoldActivity's six annotated TextView fields and its onClick handler to the
 * views of the inflated layout, and undoes both in unbind. The one-argument constructor searches
 * the window's decor view. The four labels are only looked up and cast. The copy and refresh views
 * also get a click listener that forwards to target.onClick, and they are kept in fields so unbind
 * can remove those listeners.
 */
package com.cynetor.ticket.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class DebugDivideGoldActivity_ViewBinding implements Unbinder {
    private DebugDivideGoldActivity target;
    private View viewCopyInformation;
    private View viewRefreshAddress;

    @UiThread
    public DebugDivideGoldActivity_ViewBinding(DebugDivideGoldActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DebugDivideGoldActivity_ViewBinding(final DebugDivideGoldActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws with the field's name if the id is missing or the view is not a
        // TextView, so a layout mismatch shows up while binding rather than at first use.
        target.mTvLongitude = Utils.findRequiredViewAsType(source, R.id.tv_debug_divide_gold_longitude, "field 'mTvLongitude'", TextView.class);
        target.mTvLatitude = Utils.findRequiredViewAsType(source, R.id.tv_debug_divide_gold_latitude, "field 'mTvLatitude'", TextView.class);
        target.mTvLocationCity = Utils.findRequiredViewAsType(source, R.id.tv_debug_divide_gold_location_city, "field 'mTvLocationCity'", TextView.class);
        target.mTvCityId = Utils.findRequiredViewAsType(source, R.id.tv_debug_divide_gold_city_id, "field 'mTvCityId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_debug_divide_gold_copy_information, "field 'mTvCopyInformation' and method 'onClick'");
        target.mTvCopyInformation = Utils.castView(view, R.id.tv_debug_divide_gold_copy_information, "field 'mTvCopyInformation'", TextView.class);
        viewCopyInformation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_debug_divide_gold_refresh_address, "field 'mTvRefreshAddress' and method 'onClick'");
        target.mTvRefreshAddress = Utils.castView(view, R.id.tv_debug_divide_gold_refresh_address, "field 'mTvRefreshAddress'", TextView.class);
        viewRefreshAddress = view;
        // Debouncing drops a repeat tap that arrives in the same main-loop pass, so one tap does
        // not start two location refreshes.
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
        DebugDivideGoldActivity target = this.target;
        // Clearing target before the fields makes a second unbind throw instead of running again
        // on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLongitude = null;
        target.mTvLatitude = null;
        target.mTvLocationCity = null;
        target.mTvCityId = null;
        target.mTvCopyInformation = null;
        target.mTvRefreshAddress = null;

        // The listeners are removed so these views no longer forward clicks to the activity.
        viewCopyInformation.setOnClickListener(null);
        viewCopyInformation = null;
        viewRefreshAddress.setOnClickListener(null);
        viewRefreshAddress = null;
    }
}
