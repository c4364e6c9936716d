/*
 * Wraps one ActivityListInfoBean in a BaseCodeBean subtype, exposed as a public field.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.common.bean.BaseCodeBean;

public class ActivityInfoBean extends BaseCodeBean {

    public ActivityListInfoBean activityInfo;
}
