package com.cynetor.ticket.film.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotShowingFragment_ViewBinding implements Unbinder {
  private HotShowingFragment target;

  private View cityNotSeatingView;

  @UiThread
  public HotShowingFragment_ViewBinding(final HotShowingFragment target, View source) {
    this.target = target;

    View view;
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.fragment_hot_showing_cover_iv, "field 'mCoverIv'", ImageView.class);
    target.mMovieRv = Utils.findRequiredViewAsType(source, R.id.fragment_hot_showing_movie_rv, "field 'mMovieRv'", RecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.fragment_hot_empty, "field 'mEmpty'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_hot_showing_srl, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // In layouts without this view, no listener is set and cityNotSeatingView stays null.
    view = source.findViewById(R.id.layout_the_city_not_seating);
    if (view != null) {
      cityNotSeatingView = view;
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
    HotShowingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverIv = null;
    target.mMovieRv = null;
    target.mEmpty = null;
    target.mRefreshLayout = null;

    // Guarded because the view may never have been found when binding.
    if (cityNotSeatingView != null) {
      cityNotSeatingView.setOnClickListener(null);
      cityNotSeatingView = null;
    }
  }
}
