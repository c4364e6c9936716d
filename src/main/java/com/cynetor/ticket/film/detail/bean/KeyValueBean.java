/*
 * Exposes a string key and value through getters only; no setter or constructor in this class
 * assigns them.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class KeyValueBean extends BridgeBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
