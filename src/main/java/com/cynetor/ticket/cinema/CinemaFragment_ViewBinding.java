/*
 * Binds four required views from the given root to the fragment's onClick through debouncing click
 * listeners and keeps each view so unbind can detach it.
 */
package com.cynetor.ticket.cinema;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class CinemaFragment_ViewBinding extends CinemaListBaseFragment_ViewBinding {
  private CinemaFragment target;
  private View cityNameView;
  private View searchView;
  private View filterEmptyClearView;
  private View searchHistoryClearView;

  /**
   * The base binding is applied first. Then each required view is found, stored, and given a
   * listener that forwards the clicked view to target.onClick.
   */
  @UiThread
  public CinemaFragment_ViewBinding(final CinemaFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_cinema_city_name_tv, "method 'onClick'");
    cityNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_cinema_search_iv, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cinema_list_filter_empty_clear_tv, "method 'onClick'");
    filterEmptyClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cinema_list_search_history_clear_tv, "method 'onClick'");
    searchHistoryClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target is already null. The listeners are detached and the
    // views released before the base unbind runs.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    cityNameView.setOnClickListener(null);
    cityNameView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    filterEmptyClearView.setOnClickListener(null);
    filterEmptyClearView = null;
    searchHistoryClearView.setOnClickListener(null);
    searchHistoryClearView = null;

    super.unbind();
  }
}
