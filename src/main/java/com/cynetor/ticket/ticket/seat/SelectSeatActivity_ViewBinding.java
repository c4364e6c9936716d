/*
 * Puts the seat selection screen's views into fields of a SelectSeatActivity and sends clicks on
 * four of those views to its onViewClick method. The constructor finds each view by resource id
 * under a source root and assigns it to the target. It also keeps the four clickable views in its
 * own fields so that unbind can detach their listeners later. Both steps run on the UI thread, and
 * unbind may be called only once.
 */
package com.cynetor.ticket.ticket.seat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.cynetor.ticket.ticket.seat.widget.SeatSelectView;
import com.cynetor.ticket.ticket.seat.widget.SeatThumView;

public class SelectSeatActivity_ViewBinding implements Unbinder {
  private SelectSeatActivity target;

  private View confirmView;

  private View screenTipsView;

  private View backView;

  private View shareView;

  @UiThread
  public SelectSeatActivity_ViewBinding(SelectSeatActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSeatActivity_ViewBinding(final SelectSeatActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.seatSFilmNameTv = Utils.findRequiredViewAsType(source, R.id.seat_s_film_name_tv, "field 'seatSFilmNameTv'", TextView.class);
    target.seatSFilmInfoTv = Utils.findRequiredViewAsType(source, R.id.seat_s_film_info_tv, "field 'seatSFilmInfoTv'", TextView.class);
    target.seatSCinemaNameTv = Utils.findRequiredViewAsType(source, R.id.seat_s_title_tv, "field 'seatSCinemaNameTv'", TextView.class);
    // A clickable view is first found untyped and then cast for its field, and it is kept in
    // confirmView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.seat_s_confirm_tv, "field 'seatSConfirmTv' and method 'onViewClick'");
    target.seatSConfirmTv = Utils.castView(view, R.id.seat_s_confirm_tv, "field 'seatSConfirmTv'", TextView.class);
    confirmView = view;
    // The debouncing listener ignores a click that comes right after another one, so a quick
    // double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.seatSSeatInfoFl = Utils.findRequiredViewAsType(source, R.id.seat_s_seat_info_fl, "field 'seatSSeatInfoFl'", FrameLayout.class);
    target.seatSCinemaHallNameTv = Utils.findRequiredViewAsType(source, R.id.seat_s_cinema_hall_name_tv, "field 'seatSCinemaHallNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_screen_tips, "field 'seatScreentips' and method 'onViewClick'");
    target.seatScreentips = Utils.castView(view, R.id.tv_screen_tips, "field 'seatScreentips'", TextView.class);
    screenTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mSeatSContainer = Utils.findRequiredView(source, R.id.select_seat_container, "field 'mSeatSContainer'");
    target.mSeatSelectView = Utils.findRequiredViewAsType(source, R.id.seat_s_view, "field 'mSeatSelectView'", SeatSelectView.class);
    target.mSeatThumView = Utils.findRequiredViewAsType(source, R.id.seat_s_thumview, "field 'mSeatThumView'", SeatThumView.class);
    target.mRoot = Utils.findRequiredView(source, R.id.seat_s_root, "field 'mRoot'");
    target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
    target.mSeatSampleLover = Utils.findRequiredView(source, R.id.seat_s_sample_couple, "field 'mSeatSampleLover'");
    target.mDevider = Utils.findRequiredView(source, R.id.view_devide_line, "field 'mDevider'");
    // The back and share views get no target field; they are found only to route clicks, and are
    // held so unbind can clear them.
    view = Utils.findRequiredView(source, R.id.seat_s_title_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seat_s_title_share, "method 'onViewClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSeatActivity target = this.target;
    // Copying target to a local and nulling the field makes a second unbind call throw here
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seatSFilmNameTv = null;
    target.seatSFilmInfoTv = null;
    target.seatSCinemaNameTv = null;
    target.seatSConfirmTv = null;
    target.seatSSeatInfoFl = null;
    target.seatSCinemaHallNameTv = null;
    target.seatScreentips = null;
    target.mSeatSContainer = null;
    target.mSeatSelectView = null;
    target.mSeatThumView = null;
    target.mRoot = null;
    target.mIvTips = null;
    target.mSeatSampleLover = null;
    target.mDevider = null;

    // Removing the listeners drops the anonymous listeners, and with them their captured reference
    // to the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    screenTipsView.setOnClickListener(null);
    screenTipsView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
