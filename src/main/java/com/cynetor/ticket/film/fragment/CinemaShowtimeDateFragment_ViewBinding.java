package com.cynetor.ticket.film.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

/**
 * Binds the fragment's three view fields from the inflated layout and routes clicks on the
 * other-days text to onViewClicked; unbind reverses this. Every lookup here is required, so a
 * layout missing any of these ids makes the constructor throw instead of leaving a null field.
 * Clicks pass through a debouncing listener, so rapid repeated taps trigger only once. A binding
 * can be cleared once; a second unbind throws IllegalStateException because target is already
 * null.
 */
public class CinemaShowtimeDateFragment_ViewBinding implements Unbinder {
  private CinemaShowtimeDateFragment target;

  private View othersDaysView;

  @UiThread
  public CinemaShowtimeDateFragment_ViewBinding(final CinemaShowtimeDateFragment target,
      View source) {
    this.target = target;

    View view;
    target.mDateRv = Utils.findRequiredViewAsType(source, R.id.frag_cinema_showtime_date_rv, "field 'mDateRv'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.frag_cinema_showtime_empty, "field 'mEmptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_already_player_other_days_tv, "field 'mOthersDaysTv'");
    target.mOthersDaysTv = Utils
        .castView(view, R.id.layout_already_player_other_days_tv, "field 'mOthersDaysTv'", TextView.class);
    // Kept so unbind can detach the listener after the fragment's field has been cleared.
    othersDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CinemaShowtimeDateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateRv = null;
    target.mEmptyView = null;
    target.mOthersDaysTv = null;

    othersDaysView.setOnClickListener(null);
    othersDaysView = null;
  }
}
