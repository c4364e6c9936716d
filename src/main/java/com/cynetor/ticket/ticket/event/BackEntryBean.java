/*
 * Event type with no fields of its own; receivers match on its class.
 */
package com.cynetor.ticket.ticket.event;

import com.dravenix.base.bean.MBaseBean;

public class BackEntryBean extends MBaseBean {
}
