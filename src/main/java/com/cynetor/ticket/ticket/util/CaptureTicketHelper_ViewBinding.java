/*
 * Assigns and clears the nine view fields of CaptureTicketHelper; captureTicket creates it through
 * ButterKnife.bind with the inflated ticket layout as source.
 */
package com.cynetor.ticket.ticket.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class CaptureTicketHelper_ViewBinding implements Unbinder {
  private CaptureTicketHelper target;

  /**
   * Every lookup is required: a missing id or a view of another type throws, so
   * order_capture_ticket_info must hold all nine views with these types. The hall name and ticket
   * number fields are the two this binding has beyond the government-code binding.
   */
  @UiThread
  public CaptureTicketHelper_ViewBinding(CaptureTicketHelper target, View source) {
    this.target = target;

    target.mMoviePosterIv = Utils.findRequiredViewAsType(source, R.id.order_capture_movie_poster_iv, "field 'mMoviePosterIv'", ImageView.class);
    target.mMovieNameTv = Utils.findRequiredViewAsType(source, R.id.order_capture_movie_name_tv, "field 'mMovieNameTv'", TextView.class);
    target.mMovieTimeTv = Utils.findRequiredViewAsType(source, R.id.order_capture_watch_movie_time_tv, "field 'mMovieTimeTv'", TextView.class);
    target.mCinemaNameTv = Utils.findRequiredViewAsType(source, R.id.order_capture_cinema_name_tv, "field 'mCinemaNameTv'", TextView.class);
    target.mHallNameTv = Utils.findRequiredViewAsType(source, R.id.order_capture_hall_name_tv, "field 'mHallNameTv'", TextView.class);
    target.mTicketCode1Tv = Utils.findRequiredViewAsType(source, R.id.order_capture_ticket_code1_tv, "field 'mTicketCode1Tv'", TextView.class);
    target.mTicketCode2Tv = Utils.findRequiredViewAsType(source, R.id.order_capture_ticket_code2_tv, "field 'mTicketCode2Tv'", TextView.class);
    target.mQrcodeIv = Utils.findRequiredViewAsType(source, R.id.order_capture_qrcode_iv, "field 'mQrcodeIv'", ImageView.class);
    target.mTicketNumberTv = Utils.findRequiredViewAsType(source, R.id.order_capture_ticket_number_tv, "field 'mTicketNumberTv'", TextView.class);
  }

  /**
   * target is cleared before the fields so that a repeat call hits the exception. After unbinding,
   * the helper's view fields are null, and any use of them before rebinding fails.
   */
  @Override
  @CallSuper
  public void unbind() {
    CaptureTicketHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoviePosterIv = null;
    target.mMovieNameTv = null;
    target.mMovieTimeTv = null;
    target.mCinemaNameTv = null;
    target.mHallNameTv = null;
    target.mTicketCode1Tv = null;
    target.mTicketCode2Tv = null;
    target.mQrcodeIv = null;
    target.mTicketNumberTv = null;
  }
}
