/*
 * Marker interface for API response listeners; it adds nothing beyond
 * RequestManager.ResponseCallback.
 */
package com.cynetor.ticket.manager.callback;

import com.cynetor.ticket.manager.RequestManager;

public interface ApiCallback extends RequestManager.ResponseCallback{
}
