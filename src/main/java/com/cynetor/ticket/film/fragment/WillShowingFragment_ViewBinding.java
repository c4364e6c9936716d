/*
 * Binds WillShowingFragment's annotated views and its optional click target, and undoes that in
 * unbind. The three list views are required and fetched as typed views, while the city-not-seating
 * view is wired only when the layout has it, matching the @Optional handler. unbind nulls the
 * fragment's fields, detaches the listener, and throws if called a second time.
 */
package com.cynetor.ticket.film.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WillShowingFragment_ViewBinding implements Unbinder {
  private WillShowingFragment target;

  private View clickView;

  @UiThread
  public WillShowingFragment_ViewBinding(final WillShowingFragment target, View source) {
    this.target = target;

    View view;
    target.mMovieRv = Utils.findRequiredViewAsType(source, R.id.frag_being_showing_movie_rv, "field 'mMovieRv'", RecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_being_show_empty, "field 'mEmpty'", LinearLayout.class);
    target.mRreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_being_showing_srl, "field 'mRreshLayout'", SmartRefreshLayout.class);
    // findViewById may return null here, so clickView and the debounced listener are set only when
    // the view exists.
    view = source.findViewById(R.id.layout_the_city_not_seating);
    if (view != null) {
      clickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    WillShowingFragment target = this.target;
    // target is nulled right after this check, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMovieRv = null;
    target.mEmpty = null;
    target.mRreshLayout = null;

    if (clickView != null) {
      clickView.setOnClickListener(null);
      clickView = null;
    }
  }
}
