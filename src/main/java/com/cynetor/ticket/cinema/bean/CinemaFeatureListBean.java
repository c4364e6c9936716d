/*
 * Holds the screenxs string list; it starts as an empty ArrayList, so the getter returns a
 * non-null list until setScreenxs is given null.
 */
package com.cynetor.ticket.cinema.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.ArrayList;
import java.util.List;

public class CinemaFeatureListBean extends BridgeBean {
    List<String> screenxs = new ArrayList<String>();

    public List<String> getScreenxs() {
        return screenxs;
    }

    public void setScreenxs(List<String> screenxs) {
        this.screenxs = screenxs;
    }
}
