/*
 * Binds the order-confirmation screen's views into the fields of OrderConfirmActivity and routes
 * their clicks. The constructor looks up each view by id and casts it to the field's type. For
 * clickable views it also installs a debouncing listener that forwards to onViewClick, or to
 * onBackPressed for the back image. References to views that got listeners are kept here so unbind
 * can detach them; unbind also clears every injected field on the activity.
 */
package com.cynetor.ticket.ticket.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;
import com.cynetor.ticket.ticket.order.widget.BuyTicketDetailLayout;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; also serves as the already-unbound flag checked there.
   */
  private OrderConfirmActivity target;

  /**
   * Only views that got click listeners are held here, so unbind can remove those listeners; views
   * without listeners are reached through the activity's own fields.
   */
  private View receiveTicketCodePhoneEt;
  private View orderCConfirmPayTv;
  private View orderCShouldPayAmountTv;
  private View order_c_back_iv;
  private View order_c_buy_ticket_detail_close;
  private View order_c_price_promotion_bg;

  /**
   * Looks views up from the window's decor view, so the activity's content must already be set.
   */
  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException quoting the field or method text if the id is absent
   * or the view has another type. A layout change therefore fails here rather than as a later
   * null.
   */
  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener.
    View view;
    target.orderCPayCountdown = Utils.findRequiredViewAsType(source, R.id.order_c_pay_countdown, "field \'orderCPayCountdown\'", TextView.class);
    target.orderCMovieNameTv = Utils.findRequiredViewAsType(source, R.id.order_c_movie_name_tv, "field \'orderCMovieNameTv\'", TextView.class);
    target.orderCTicketNumTv = Utils.findRequiredViewAsType(source, R.id.order_c_ticket_num_tv, "field \'orderCTicketNumTv\'", TextView.class);
    target.orderCMovieTimeTv = Utils.findRequiredViewAsType(source, R.id.order_c_movie_time_tv, "field \'orderCMovieTimeTv\'", TextView.class);
    target.orderCCinemaNameTv = Utils.findRequiredViewAsType(source, R.id.order_c_cinema_name_tv, "field \'orderCCinemaNameTv\'", TextView.class);
    target.orderCSeatInfoTv = Utils.findRequiredViewAsType(source, R.id.order_c_seat_info_tv, "field \'orderCSeatInfoTv\'", TextView.class);
    target.orderCPricePromotionArrowIv = Utils.findRequiredViewAsType(source, R.id.order_c_price_promotion_arrow_iv, "field \'orderCPricePromotionArrowIv\'", ImageView.class);
    target.orderCPricePromotionTv = Utils.findRequiredViewAsType(source, R.id.order_c_price_promotion_tv, "field \'orderCPricePromotionTv\'", TextView.class);
    target.orderCTicketAmountTv = Utils.findRequiredViewAsType(source, R.id.order_c_ticket_amount_tv, "field \'orderCTicketAmountTv\'", TextView.class);
    // The phone EditText is both injected and clickable: findRequiredView gets the plain View for
    // the listener, and castView checks that it is an EditText for the field.
    view = Utils.findRequiredView(source, R.id.order_c_receive_ticket_code_phone_et, "field \'orderCReceiveTicketCodePhoneEt\' and method \'onViewClick\'");
    target.orderCReceiveTicketCodePhoneEt = Utils.castView(view, R.id.order_c_receive_ticket_code_phone_et, "field \'orderCReceiveTicketCodePhoneEt\'", EditText.class);
    receiveTicketCodePhoneEt = view;
    // Five of the six listeners here call onViewClick with the clicked view; the back image alone
    // calls onBackPressed. The debounce state is shared by all debouncing listeners, so a second
    // tap before it resets is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onViewClick(p1);

      }
    });
    target.order_c_buy_ticket_knownledge_title_tv = Utils.findRequiredViewAsType(source, R.id.order_c_buy_ticket_knownledge_title_tv, "field \'order_c_buy_ticket_knownledge_title_tv\'", TextView.class);
    target.orderCBuyTicketKnownledgeContainer = Utils.findRequiredViewAsType(source, R.id.order_c_buy_ticket_knownledge_container, "field \'orderCBuyTicketKnownledgeContainer\'", LinearLayout.class);
    // The confirm-pay view follows the same find, cast, keep and listen sequence as the phone
    // field.
    view = Utils.findRequiredView(source, R.id.order_c_confirm_pay_tv, "field \'orderCConfirmPayTv\' and method \'onViewClick\'");
    target.orderCConfirmPayTv = Utils.castView(view, R.id.order_c_confirm_pay_tv, "field \'orderCConfirmPayTv\'", TextView.class);
    orderCConfirmPayTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onViewClick(p1);

      }
    });
    // Same pattern for the amount text, which is clickable too.
    view = Utils.findRequiredView(source, R.id.order_c_should_pay_amount_tv, "field \'orderCShouldPayAmountTv\' and method \'onViewClick\'");
    target.orderCShouldPayAmountTv = Utils.castView(view, R.id.order_c_should_pay_amount_tv, "field \'orderCShouldPayAmountTv\'", TextView.class);
    orderCShouldPayAmountTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onViewClick(p1);

      }
    });
    // Plain injected fields: these views get no listener and so need no extra reference.
    target.mRefundTipsTv = Utils.findRequiredViewAsType(source, R.id.order_c_refund_tips, "field \'mRefundTipsTv\'", TextView.class);
    // Cast to BuyTicketDetailLayout; any other view class under this id fails the cast check.
    target.orderCBuyTicketDetailL = Utils.findRequiredViewAsType(source, R.id.order_c_buy_ticket_detail_l, "field \'orderCBuyTicketDetailL\'", BuyTicketDetailLayout.class);
    // The id tv_ticket_service_fee does not follow the field name, so a rename on either side
    // needs the other side checked.
    target.orderCBuyTicketServiceFeeTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket_service_fee, "field \'orderCBuyTicketServiceFeeTv\'", TextView.class);
    target.layoutPromotionTicket = Utils.findRequiredViewAsType(source, R.id.layout_promotion_ticket, "field \'layoutPromotionTicket\'", LinearLayout.class);
    target.layoutPromotionTicketList = Utils.findRequiredViewAsType(source, R.id.layout_promotion_ticket_list, "field \'layoutPromotionTicketList\'", LinearLayout.class);
    target.layoutCoupon = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field \'layoutCoupon\'", LinearLayout.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field \'tvCoupon\'", TextView.class);
    target.layoutOriginTicket = Utils.findRequiredViewAsType(source, R.id.layout_origin_ticket, "field \'layoutOriginTicket\'", LinearLayout.class);
    target.layoutOriginTicketList = Utils.findRequiredViewAsType(source, R.id.layout_origin_ticket_list, "field \'layoutOriginTicketList\'", LinearLayout.class);
    // The back image has no activity field, only a listener, which calls onBackPressed with no
    // view argument.
    view = Utils.findRequiredView(source, R.id.order_c_back_iv, "method \'onBackPressed\'");
    order_c_back_iv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onBackPressed();

      }
    });
    // The close and background views are listener-only as well, kept in private fields just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.order_c_buy_ticket_detail_close, "method \'onViewClick\'");
    order_c_buy_ticket_detail_close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
      target.onViewClick(p1);

      }
    });
    view = Utils.findRequiredView(source, R.id.order_c_price_promotion_bg, "method \'onViewClick\'");
    order_c_price_promotion_bg = view;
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
    // Copied to a local before this.target is cleared, because the field is nulled first to mark
    // the binding as spent.
    OrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the injected fields lets the activity drop its view references; code that uses them
    // after unbind sees null.
    target.orderCPayCountdown = null;
    target.orderCMovieNameTv = null;
    target.orderCTicketNumTv = null;
    target.orderCMovieTimeTv = null;
    target.orderCCinemaNameTv = null;
    target.orderCSeatInfoTv = null;
    target.orderCPricePromotionArrowIv = null;
    target.orderCPricePromotionTv = null;
    target.orderCTicketAmountTv = null;
    target.orderCReceiveTicketCodePhoneEt = null;
    target.order_c_buy_ticket_knownledge_title_tv = null;
    target.orderCBuyTicketKnownledgeContainer = null;
    target.orderCConfirmPayTv = null;
    target.orderCShouldPayAmountTv = null;
    target.mRefundTipsTv = null;
    target.orderCBuyTicketDetailL = null;
    target.orderCBuyTicketServiceFeeTv = null;
    target.layoutPromotionTicket = null;
    target.layoutPromotionTicketList = null;
    target.layoutCoupon = null;
    target.tvCoupon = null;
    target.layoutOriginTicket = null;
    target.layoutOriginTicketList = null;

    // Listeners are removed because each anonymous listener holds target, so any view kept alive
    // elsewhere would otherwise keep the activity alive too.
    receiveTicketCodePhoneEt.setOnClickListener(null);
    receiveTicketCodePhoneEt = null;
    orderCConfirmPayTv.setOnClickListener(null);
    orderCConfirmPayTv = null;
    orderCShouldPayAmountTv.setOnClickListener(null);
    orderCShouldPayAmountTv = null;
    order_c_back_iv.setOnClickListener(null);
    order_c_back_iv = null;
    order_c_buy_ticket_detail_close.setOnClickListener(null);
    order_c_buy_ticket_detail_close = null;
    order_c_price_promotion_bg.setOnClickListener(null);
    order_c_price_promotion_bg = null;

  }
}
