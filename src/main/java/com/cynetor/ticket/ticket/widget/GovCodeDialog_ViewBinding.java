/*
 * Connects GovCodeDialog's view fields to the views in its layout and sends clicks on four of them
 * to its onClick. Each id is looked up as required and cast to the field's type, so a missing view
 * or a wrong type fails while binding, with a message naming the field. unbind undoes all of this
 * and can run only once.
 */
package com.cynetor.ticket.ticket.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.cynetor.ticket.ticket.order.widget.RecyclerViewPagerView;

public class GovCodeDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used to detect a second unbind.
   */
  private GovCodeDialog target;

  /**
   * This field and the three click views below are kept so unbind can remove the listeners it set.
   */
  private View viewClose;

  private View viewMoviePoster;

  private View viewSaveLocal;

  private View viewShare;

  @UiThread
  public GovCodeDialog_ViewBinding(final GovCodeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_gov_code_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_gov_code_close, "field 'ivClose'", ImageView.class);
    viewClose = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself after the current
    // one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Same pattern as the close button: look up, cast, remember the view for unbind, and route
    // clicks to onClick.
    view = Utils.findRequiredView(source, R.id.iv_gov_code_movie_poster, "field 'ivMoviePoster' and method 'onClick'");
    target.ivMoviePoster = Utils.castView(view, R.id.iv_gov_code_movie_poster, "field 'ivMoviePoster'", ImageView.class);
    viewMoviePoster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views that only need a field use findRequiredViewAsType, which looks up and casts in one
    // step.
    target.tvMovieName = Utils.findRequiredViewAsType(source, R.id.tv_gov_code_movie_name, "field 'tvMovieName'", TextView.class);
    target.tvMovieTime = Utils.findRequiredViewAsType(source, R.id.tv_gov_code_movie_time, "field 'tvMovieTime'", TextView.class);
    target.tvCinemaName = Utils.findRequiredViewAsType(source, R.id.tv_gov_code_cinema_name, "field 'tvCinemaName'", TextView.class);
    target.tvHallName = Utils.findRequiredViewAsType(source, R.id.order_capture_hall_name_tv, "field 'tvHallName'", TextView.class);
    target.tvNumberTicket = Utils.findRequiredViewAsType(source, R.id.tv_gov_code_number_ticket, "field 'tvNumberTicket'", TextView.class);
    target.tvSeatAddress = Utils.findRequiredViewAsType(source, R.id.tv_gov_code_seat_address, "field 'tvSeatAddress'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_gov_code_list, "field 'rvList'", RecyclerViewPagerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_gov_code_hint, "field 'tvHint'", TextView.class);
    // Save and share buttons follow the same click-routing pattern as close and poster.
    view = Utils.findRequiredView(source, R.id.tv_gov_code_save_local, "field 'tvSaveLocal' and method 'onClick'");
    target.tvSaveLocal = Utils.castView(view, R.id.tv_gov_code_save_local, "field 'tvSaveLocal'", TextView.class);
    viewSaveLocal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gov_code_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_gov_code_share, "field 'tvShare'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivOrderStatus = Utils.findRequiredViewAsType(source, R.id.iv_gov_code_order_status, "field 'ivOrderStatus'", ImageView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_gov_code_container, "field 'layoutContainer'", LinearLayout.class);
    target.groupSaveController = Utils.findRequiredViewAsType(source, R.id.group_gov_code_save_controller, "field 'groupSaveController'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GovCodeDialog target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to the layout's views.
    target.ivClose = null;
    target.ivMoviePoster = null;
    target.tvMovieName = null;
    target.tvMovieTime = null;
    target.tvCinemaName = null;
    target.tvHallName = null;
    target.tvNumberTicket = null;
    target.tvSeatAddress = null;
    target.rvList = null;
    target.tvHint = null;
    target.tvSaveLocal = null;
    target.tvShare = null;
    target.ivOrderStatus = null;
    target.layoutContainer = null;
    target.groupSaveController = null;

    // Listeners are removed so the views no longer hold a reference back to the dialog.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewMoviePoster.setOnClickListener(null);
    viewMoviePoster = null;
    viewSaveLocal.setOnClickListener(null);
    viewSaveLocal = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
