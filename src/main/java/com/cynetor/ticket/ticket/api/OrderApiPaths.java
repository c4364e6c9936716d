/*
 * Holds endpoint paths for seats, orders and payment, which TicketApi inherits. The paths are
 * relative: most resolve against the ticket host, while TicketApi joins ACTIVITY_LIST_PATH and
 * ORDER_AMOUNT_PATH to promoApiBase instead. Extending ApiEndpoints also brings in those base
 * constants.
 */
package com.cynetor.ticket.ticket.api;

import com.cynetor.ticket.api.ApiEndpoints;

interface OrderApiPaths extends ApiEndpoints {
    String REAL_TIME_SEAT_PATH = "/order_cynetor/real_time_seat_v2.api";
    String CREATE_ORDER_PATH = "/order/create_order.api";
    String ORDER_STATUS_PATH = "/order/order_status.api";
    String CONFIRM_PAY_PATH = "/order/confirm_pay.api";
    String TRADE_NO_STATUS_PATH = "/order/trade_no_status.api";
    String ACTIVITY_LIST_PATH = "/mkt/activity_list.api";
    String PAY_METHOD_LIST_PATH = "/ticket/pay_method_list.api";
    String AUTO_SEAT_PATH = "/order/auto_seat_v2.api";
    String CANCEL_ORDER_PATH = "/order/cancel.api";
    String CONFIRM_ORDER_PATH = "/order/confirm_order.api";
    String ORDER_AMOUNT_PATH = "/mkt/order_amount.api";
    String TO_PAY_PATH = "/order/to_pay.api";
    String ORDER_DETAIL_PATH = "/order/detail.api";
    String SELECT_SEAT_PRICE_PATH = "/order_cynetor/calculate_ticket_price.api";
}
