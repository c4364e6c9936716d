/*
 * EventBus marker with no fields, posted by EventPoster.postLogin; subscribers match it by type.
 */
package com.cynetor.ticket.manager.event.entity;

import com.cynetor.ticket.domain.BridgeBean;

public class LoginEvent extends BridgeBean {
}
