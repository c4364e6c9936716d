/*
 * Binds the order-detail screen's views into OrderDetailActivity fields and routes ten clickable
 * views to its onViewClick. The constructor resolves each id against the source view and checks
 * the view type. For clickable views it also keeps the view in a private field and installs a
 * debouncing listener that passes the clicked view on. unbind runs once: it clears target, nulls
 * every injected activity field, then removes the listeners and releases the kept views. An absent
 * id or wrong type stops binding with an IllegalStateException, and fields assigned before that
 * point stay set.
 */
package com.cynetor.ticket.ticket.order;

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

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are gone.
   */
  private OrderDetailActivity target;

  /**
   * One entry per view with a listener, held only so unbind can detach it; the activity's fields
   * for the same views are nulled separately.
   */
  private View orderDCancelOrderOrContactService;
  private View orderDPayNow;
  private View orderDMoviePosterIv;
  private View orderDTicketCodeSaveLocal;
  private View orderDTicketCodeShare;
  private View orderDBottomCinemaNameTv;
  private View orderDBottomCinemaLocationTv;
  private View orderBottomCallIv;
  private View orderDBottomCinemaHotLine;
  private View tvGovCode;

  /**
   * Uses the decor view as root, so call it after setContentView or the lookups fail.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Holds each clickable view between lookup and listener attachment; reassigned ten times.
    View view;
    // findRequiredView without a type, so orderPayBg is a plain View and no cast check runs for
    // it.
    target.orderPayBg = Utils.findRequiredView(source, R.id.order_d_order_pay_bg, "field \'orderPayBg\'");
    target.orderDPayTimeTipTv = Utils.findRequiredViewAsType(source, R.id.order_d_pay_time_tip_tv, "field \'orderDPayTimeTipTv\'", TextView.class);
    // Clickable-view sequence: find the view as View for the listener, castView to check it is a
    // TextView for the field, remember it for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.order_d_cancel_order_or_contact_service, "field \'orderDCancelOrderOrContactService\' and method \'onViewClick\'");
    target.orderDCancelOrderOrContactService = Utils.castView(view, R.id.order_d_cancel_order_or_contact_service, "field \'orderDCancelOrderOrContactService\'", TextView.class);
    orderDCancelOrderOrContactService = view;
    // The listener captures target; that reference is why unbind must clear it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onViewClick(p1);

      }
    });
    view = Utils.findRequiredView(source, R.id.order_d_pay_now, "field \'orderDPayNow\' and method \'onViewClick\'");
    target.orderDPayNow = Utils.castView(view, R.id.order_d_pay_now, "field \'orderDPayNow\'", TextView.class);
    orderDPayNow = view;
    // A pay-now tap right after another debounced click is dropped, because the debounce state is
    // shared across all these listeners until it resets on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onViewClick(p1);

      }
    });
    // The poster is cast to ImageView, so the layout must put an ImageView or subclass under this
    // id.
    view = Utils.findRequiredView(source, R.id.order_d_movie_poster_iv, "field \'orderDMoviePosterIv\' and method \'onViewClick\'");
    target.orderDMoviePosterIv = Utils.castView(view, R.id.order_d_movie_poster_iv, "field \'orderDMoviePosterIv\'", ImageView.class);
    orderDMoviePosterIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onViewClick(p1);

      }
    });
    // Display-only views: injected into the activity with a type check, with no listener and no
    // private copy.
    target.orderDMovieNameTv = Utils.findRequiredViewAsType(source, R.id.order_d_movie_name_tv, "field \'orderDMovieNameTv\'", TextView.class);
    target.orderDWatchMovieTimeTv = Utils.findRequiredViewAsType(source, R.id.order_d_watch_movie_time_tv, "field \'orderDWatchMovieTimeTv\'", TextView.class);
    target.orderDCinemaNameTv = Utils.findRequiredViewAsType(source, R.id.order_d_cinema_name_tv, "field \'orderDCinemaNameTv\'", TextView.class);
    target.orderDCinemaHallNameTv = Utils.findRequiredViewAsType(source, R.id.order_d_hall_name_tv, "field \'orderDCinemaHallNameTv\'", TextView.class);
    target.orderDHasEggTv = Utils.findRequiredViewAsType(source, R.id.order_d_has_egg_tv, "field \'orderDHasEggTv\'", TextView.class);
    target.orderDTicketCode1Tv = Utils.findRequiredViewAsType(source, R.id.order_d_ticket_code_1_tv, "field \'orderDTicketCode1Tv\'", TextView.class);
    target.orderDTicketCode2Tv = Utils.findRequiredViewAsType(source, R.id.order_d_ticket_code_2_tv, "field \'orderDTicketCode2Tv\'", TextView.class);
    target.orderDOrderStatusIv = Utils.findRequiredViewAsType(source, R.id.order_d_order_status_iv, "field \'orderDOrderStatusIv\'", ImageView.class);
    target.orderDTicketQrcodeIv = Utils.findRequiredViewAsType(source, R.id.order_d_ticket_qrcode_iv, "field \'orderDTicketQrcodeIv\'", ImageView.class);
    // The save and share views follow the same sequence, each typed TextView.
    view = Utils.findRequiredView(source, R.id.order_d_ticket_code_save_local, "field \'orderDTicketCodeSaveLocal\' and method \'onViewClick\'");
    target.orderDTicketCodeSaveLocal = Utils.castView(view, R.id.order_d_ticket_code_save_local, "field \'orderDTicketCodeSaveLocal\'", TextView.class);
    orderDTicketCodeSaveLocal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onViewClick(p1);

      }
    });
    view = Utils.findRequiredView(source, R.id.order_d_ticket_code_share, "field \'orderDTicketCodeShare\' and method \'onViewClick\'");
    target.orderDTicketCodeShare = Utils.castView(view, R.id.order_d_ticket_code_share, "field \'orderDTicketCodeShare\'", TextView.class);
    orderDTicketCodeShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onViewClick(p1);

      }
    });
    // These two are ConstraintLayout Group widgets, which drive the visibility of the views they
    // reference; the type check rejects anything else.
    target.orderDWholeTicketCodeSaveController = Utils.findRequiredViewAsType(source, R.id.order_d_whole_ticket_code_save_controller, "field \'orderDWholeTicketCodeSaveController\'", Group.class);
    target.orderDWholeTicketCodeController = Utils.findRequiredViewAsType(source, R.id.order_d_whole_ticket_code_controller, "field \'orderDWholeTicketCodeController\'", Group.class);
    view = Utils.findRequiredView(source, R.id.order_d_bottom_cinema_name_tv, "field \'orderDBottomCinemaNameTv\' and method \'onViewClick\'");
    target.orderDBottomCinemaNameTv = Utils.castView(view, R.id.order_d_bottom_cinema_name_tv, "field \'orderDBottomCinemaNameTv\'", TextView.class);
    orderDBottomCinemaNameTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onViewClick(p1);

      }
    });
    // The cinema name and location text are clickable as well; both forward to the same
    // onViewClick.
    view = Utils.findRequiredView(source, R.id.order_d_bottom_cinema_location_tv, "field \'orderDBottomCinemaLocationTv\' and method \'onViewClick\'");
    target.orderDBottomCinemaLocationTv = Utils.castView(view, R.id.order_d_bottom_cinema_location_tv, "field \'orderDBottomCinemaLocationTv\'", TextView.class);
    orderDBottomCinemaLocationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onViewClick(p1);

      }
    });
    // Field orderBottomCallIv pairs with id order_d_bottom_cinema_phone_iv; a lookup error reports
    // the quoted field name.
    view = Utils.findRequiredView(source, R.id.order_d_bottom_cinema_phone_iv, "field \'orderBottomCallIv\' and method \'onViewClick\'");
    target.orderBottomCallIv = Utils.castView(view, R.id.order_d_bottom_cinema_phone_iv, "field \'orderBottomCallIv\'", ImageView.class);
    orderBottomCallIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onViewClick(p1);

      }
    });
    // The amount, order number, buy time and phone fields are display-only TextViews.
    target.orderDBottomInfoRealPayAmountTv = Utils.findRequiredViewAsType(source, R.id.order_d_bottom_info_real_pay_amount_tv, "field \'orderDBottomInfoRealPayAmountTv\'", TextView.class);
    target.orderDBottomOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_d_bottom_order_number_tv, "field \'orderDBottomOrderNumberTv\'", TextView.class);
    target.orderDBottomOrderBuyTimeTv = Utils.findRequiredViewAsType(source, R.id.order_d_bottom_order_buy_time_tv, "field \'orderDBottomOrderBuyTimeTv\'", TextView.class);
    target.orderDBottomOrderPhoneNumberTv = Utils.findRequiredViewAsType(source, R.id.order_d_bottom_order_phone_number_tv, "field \'orderDBottomOrderPhoneNumberTv\'", TextView.class);
    // Likewise, orderDBottomCinemaHotLine is bound to order_d_call_consumer_hotline_tv, which does
    // not share the field's stem.
    view = Utils.findRequiredView(source, R.id.order_d_call_consumer_hotline_tv, "field \'orderDBottomCinemaHotLine\' and method \'onViewClick\'");
    target.orderDBottomCinemaHotLine = Utils.castView(view, R.id.order_d_call_consumer_hotline_tv, "field \'orderDBottomCinemaHotLine\'", TextView.class);
    orderDBottomCinemaHotLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onViewClick(p1);

      }
    });
    // orderDBottomWatchKnown reads id order_d_watch_movie_need_know, another name pairing to keep
    // in mind when editing the layout.
    target.orderDBottomWatchKnown = Utils.findRequiredViewAsType(source, R.id.order_d_watch_movie_need_know, "field \'orderDBottomWatchKnown\'", TextView.class);
    target.orderDWatchMovieKnownledgeContainer = Utils.findRequiredViewAsType(source, R.id.order_d_watch_movie_knownledge_container, "field \'orderDWatchMovieKnownledgeContainer\'", LinearLayout.class);
    // Last clickable view; after it, all ten listened views are stored and the constructor ends.
    view = Utils.findRequiredView(source, R.id.tv_order_detail_check_gov_code, "field \'tvGovCode\' and method \'onViewClick\'");
    target.tvGovCode = Utils.castView(view, R.id.tv_order_detail_check_gov_code, "field \'tvGovCode\'", TextView.class);
    tvGovCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onViewClick(p1);

      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable after this.target is nulled to guard against a
    // second unbind.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call throws at the check above.
    this.target = null;

    // Every injected field is nulled, including the ten clickable ones; code that touches them
    // afterwards gets null.
    target.orderPayBg = null;
    target.orderDPayTimeTipTv = null;
    target.orderDCancelOrderOrContactService = null;
    target.orderDPayNow = null;
    target.orderDMoviePosterIv = null;
    target.orderDMovieNameTv = null;
    target.orderDWatchMovieTimeTv = null;
    target.orderDCinemaNameTv = null;
    target.orderDCinemaHallNameTv = null;
    target.orderDHasEggTv = null;
    target.orderDTicketCode1Tv = null;
    target.orderDTicketCode2Tv = null;
    target.orderDOrderStatusIv = null;
    target.orderDTicketQrcodeIv = null;
    target.orderDTicketCodeSaveLocal = null;
    target.orderDTicketCodeShare = null;
    target.orderDWholeTicketCodeSaveController = null;
    target.orderDWholeTicketCodeController = null;
    target.orderDBottomCinemaNameTv = null;
    target.orderDBottomCinemaLocationTv = null;
    target.orderBottomCallIv = null;
    target.orderDBottomInfoRealPayAmountTv = null;
    target.orderDBottomOrderNumberTv = null;
    target.orderDBottomOrderBuyTimeTv = null;
    target.orderDBottomOrderPhoneNumberTv = null;
    target.orderDBottomCinemaHotLine = null;
    target.orderDBottomWatchKnown = null;
    target.orderDWatchMovieKnownledgeContainer = null;
    target.tvGovCode = null;

    // Removing the listeners breaks the link from views still referenced elsewhere back to the
    // activity held by each listener.
    orderDCancelOrderOrContactService.setOnClickListener(null);
    orderDCancelOrderOrContactService = null;
    orderDPayNow.setOnClickListener(null);
    orderDPayNow = null;
    orderDMoviePosterIv.setOnClickListener(null);
    orderDMoviePosterIv = null;
    orderDTicketCodeSaveLocal.setOnClickListener(null);
    orderDTicketCodeSaveLocal = null;
    orderDTicketCodeShare.setOnClickListener(null);
    orderDTicketCodeShare = null;
    orderDBottomCinemaNameTv.setOnClickListener(null);
    orderDBottomCinemaNameTv = null;
    orderDBottomCinemaLocationTv.setOnClickListener(null);
    orderDBottomCinemaLocationTv = null;
    orderBottomCallIv.setOnClickListener(null);
    orderBottomCallIv = null;
    orderDBottomCinemaHotLine.setOnClickListener(null);
    orderDBottomCinemaHotLine = null;
    tvGovCode.setOnClickListener(null);
    tvGovCode = null;

  }
}
