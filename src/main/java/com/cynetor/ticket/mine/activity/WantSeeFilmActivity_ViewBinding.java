/*
 * Binds the three views of the want-to-see screen to the activity's fields. Each one is looked up
 * by id in the given view, or in the window's decor view, and a missing or wrongly typed view
 * throws. No click listeners are set here. unbind() nulls the fields and throws if it is called a
 * second time.
 */
package com.cynetor.ticket.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WantSeeFilmActivity_ViewBinding implements Unbinder {
    private WantSeeFilmActivity target;

    @UiThread
    public WantSeeFilmActivity_ViewBinding(WantSeeFilmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WantSeeFilmActivity_ViewBinding(WantSeeFilmActivity target, View source) {
        this.target = target;
        target.mNumTv = Utils.findRequiredViewAsType(source, R.id.act_want_see_num_tv, "field 'mNumTv'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.act_want_see_recycler, "field 'mRecycler'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_want_see_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WantSeeFilmActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so any later call fails the null check above.
        this.target = null;
        target.mNumTv = null;
        target.mRecycler = null;
        target.mRefreshLayout = null;
    }
}
