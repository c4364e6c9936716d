/*
 * Connects ActorMoviePhotosActivity to its layout. The constructor finds the tab layout and view
 * pager under a root view and assigns them to the activity's package-visible fields. unbind sets
 * those fields back to null. The one-argument constructor uses the window's decor view as the
 * root.
 */
package com.cynetor.ticket.actor.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cynetor.ticket.R;

public class ActorMoviePhotosActivity_ViewBinding implements Unbinder {
    private ActorMoviePhotosActivity target;

    @UiThread
    public ActorMoviePhotosActivity_ViewBinding(ActorMoviePhotosActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActorMoviePhotosActivity_ViewBinding(ActorMoviePhotosActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted field name is used only in that exception message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'tabLayout'", TabLayout.class);
        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActorMoviePhotosActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.vpContainer = null;
    }
}
