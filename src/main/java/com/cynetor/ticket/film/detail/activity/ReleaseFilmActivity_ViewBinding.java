/*
 * Connects ReleaseFilmActivity's fields to its layout. It looks up the cancel and confirm
 * TextViews, the title bar, the tab layout and the ViewPager by id under the source view. Both
 * TextViews get a DebouncingOnClickListener that passes the clicked view to the activity's
 * onViewClicked. unbind() clears those fields and listeners, and it may run only once.
 */
package com.cynetor.ticket.film.detail.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.cynetor.ticket.R;

public class ReleaseFilmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null is how a second unbind() call is detected.
   */
  private ReleaseFilmActivity target;

  /**
   * Kept apart from the activity's mCancel field so unbind() can still detach the listener after
   * that field has been nulled.
   */
  private View viewCancel;

  private View viewSure;

  @UiThread
  public ReleaseFilmActivity_ViewBinding(ReleaseFilmActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set. findRequiredView throws when an id is absent.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseFilmActivity_ViewBinding(final ReleaseFilmActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.act_release_film_cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.act_release_film_cancel, "field 'mCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.act_release_film_sure, "field 'mSure' and method 'onViewClicked'");
    target.mSure = Utils.castView(view, R.id.act_release_film_sure, "field 'mSure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.act_release_film_title_bar, "field 'mTitleBar'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.act_release_film_tablayout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.act_release_film_viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseFilmActivity target = this.target;
    // A second unbind() throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mSure = null;
    target.mTitleBar = null;
    target.mTabLayout = null;
    target.mViewpager = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
