/*
 * Binds a CompanyWorksActivity's tab layout, view pager and container fields to views located by
 * id, and nulls them on unbind. The one-argument constructor searches the activity's window decor
 * view. Each lookup fails with an exception if a required view is missing or has another type. A
 * second unbind throws because the stored target is already cleared.
 */
package com.cynetor.ticket.actor.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cynetor.ticket.R;

public class CompanyWorksActivity_ViewBinding implements Unbinder {
  private CompanyWorksActivity target;

  @UiThread
  public CompanyWorksActivity_ViewBinding(CompanyWorksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyWorksActivity_ViewBinding(CompanyWorksActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'tabLayout'", TabLayout.class);
    target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyWorksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpContainer = null;
    target.layoutContainer = null;
  }
}
