/*
 * Empty subclass of BaseSupportBean that, unlike BaseDataBean, declares no business code or
 * message fields.
 */
package com.cynetor.ticket.domain;

import com.cynetor.domain.BaseSupportBean;

public class BridgeBean extends BaseSupportBean {
}
