/*
 * Pairs a list of payment methods with a list of banner ads, each held in a public field.
 */
package com.cynetor.ticket.ticket.pay.bean;

import com.dravenix.base.bean.MBaseBean;
import com.cynetor.ticket.common.bean.BannerAdBean;

import java.util.List;

public class PayMethodListBean extends MBaseBean {

    public List<PayMethodBean> payMethodList;
    public List<BannerAdBean> advertisementList;
}
