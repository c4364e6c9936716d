package com.cynetor.ticket.ticket.event;

import com.dravenix.base.bean.MBaseBean;

/**
 * 支付流程结束
 */

public class PaySuccessBean extends MBaseBean {
}
