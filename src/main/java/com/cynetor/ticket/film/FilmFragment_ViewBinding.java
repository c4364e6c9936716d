/*
 * ButterKnife view binding for FilmFragment. The constructor looks up each required view in the
 * inflated layout and assigns it to the fragment's fields, and unbind reverses that. The location
 * label is the only click target, and its clicks are forwarded to onViewClicked.
 */
package com.cynetor.ticket.film;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.cynetor.ticket.R;
import com.cynetor.ticket.film.widget.UnTouchViewPager;

public class FilmFragment_ViewBinding implements Unbinder {
  private FilmFragment target;

  private View locationView;

  @UiThread
  public FilmFragment_ViewBinding(final FilmFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted field description if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.act_tab_movie_location, "field 'mLocationTv' and method 'onViewClicked'");
    target.mLocationTv = Utils.castView(view, R.id.act_tab_movie_location, "field 'mLocationTv'", TextView.class);
    locationView = view;
    // DebouncingOnClickListener ignores clicks that follow too soon after one it has delivered, so
    // rapid taps open the city picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTopView = Utils.findRequiredView(source, R.id.rl_title_film, "field 'mTopView'");
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.act_tab_movie_title, "field 'mTitleTv'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.act_tab_movie_ticket_tabLayout, "field 'mTabLayout'", SmartTabLayout.class);
    target.mTicketVp = Utils.findRequiredViewAsType(source, R.id.act_tab_movie_ticket_vp, "field 'mTicketVp'", UnTouchViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationTv = null;
    target.mTopView = null;
    target.mTitleTv = null;
    target.mTabLayout = null;
    target.mTicketVp = null;

    // The listener is removed so the location view no longer holds the fragment it captured.
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
