/*
 * Sends any object as a JSON POST to the fixed ApiEndpoints.logUrl, reporting the outcome through
 * the caller's listener.
 */
package com.cynetor.ticket.analytics;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;

public class PostApi extends BaseApi {

    @Override
    protected String host() {
        return null;
    }

    public void send(Object data, NetworkManager.NetworkListener<String> listener) {
        postJson(this, ApiEndpoints.logUrl, data, null, null, listener);
    }
}
