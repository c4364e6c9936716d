/*
 * Empty subclass of JPush's JCommonService that adds no behaviour of its own.
 */
package com.cynetor.ticket.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
