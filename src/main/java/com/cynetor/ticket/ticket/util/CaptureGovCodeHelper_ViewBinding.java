/*
 * Fills and clears the seven view fields of CaptureGovCodeHelper from a view tree;
 * ButterKnife.bind in captureGovCode constructs it with the inflated layout as source.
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

public class CaptureGovCodeHelper_ViewBinding implements Unbinder {
  private CaptureGovCodeHelper target;

  /**
   * Each lookup throws if the id is absent from source or the view has another type, so the layout
   * must contain all seven views, including order_capture_ticket_code1_tv, which captureGovCode
   * never writes.
   */
  @UiThread
  public CaptureGovCodeHelper_ViewBinding(CaptureGovCodeHelper target, View source) {
    this.target = target;

    target.mMoviePosterIv = Utils.findRequiredViewAsType(source, R.id.order_capture_movie_poster_iv, "field 'mMoviePosterIv'", ImageView.class);
    target.mMovieNameTv = Utils.findRequiredViewAsType(source, R.id.order_capture_movie_name_tv, "field 'mMovieNameTv'", TextView.class);
    target.mMovieTimeTv = Utils.findRequiredViewAsType(source, R.id.order_capture_watch_movie_time_tv, "field 'mMovieTimeTv'", TextView.class);
    target.mCinemaNameTv = Utils.findRequiredViewAsType(source, R.id.order_capture_cinema_name_tv, "field 'mCinemaNameTv'", TextView.class);
    target.mTicketCode1Tv = Utils.findRequiredViewAsType(source, R.id.order_capture_ticket_code1_tv, "field 'mTicketCode1Tv'", TextView.class);
    target.mTicketCode2Tv = Utils.findRequiredViewAsType(source, R.id.order_capture_ticket_code2_tv, "field 'mTicketCode2Tv'", TextView.class);
    target.mQrcodeIv = Utils.findRequiredViewAsType(source, R.id.order_capture_qrcode_iv, "field 'mQrcodeIv'", ImageView.class);
  }

  /**
   * Clearing target first makes a second unbind throw instead of repeating; afterwards every view
   * field of the helper is null until it is bound again.
   */
  @Override
  @CallSuper
  public void unbind() {
    CaptureGovCodeHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMoviePosterIv = null;
    target.mMovieNameTv = null;
    target.mMovieTimeTv = null;
    target.mCinemaNameTv = null;
    target.mTicketCode1Tv = null;
    target.mTicketCode2Tv = null;
    target.mQrcodeIv = null;
  }
}
