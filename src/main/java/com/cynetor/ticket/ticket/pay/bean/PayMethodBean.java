/*
 * Describes one payment option as a numeric pay type id, a display name and a tag, and defines
 * three fixed pay type id constants.
 */
package com.cynetor.ticket.ticket.pay.bean;

import com.dravenix.base.bean.MBaseBean;

public class PayMethodBean extends MBaseBean {

    public static final long PAY_TYPE_WECHAT = 1014L;
    public static final long PAY_TYPE_ALIPAY = 1012L;
    public static final long PAY_TYPE_UNION = 1060L;

    public long payTypeId;
    public String name;
    public String tag;
}
