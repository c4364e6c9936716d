/*
 * Read-only holder for an actor's box-office block: a title, a description and a data string, with
 * getters and no setters.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class ActorBoxOfficeBean extends BridgeBean {

    private String boxOfficeTitle;
    private String boxOfficeDesc;
    private String boxOfficeData;

    public String getBoxOfficeTitle() {
        return boxOfficeTitle;
    }

    public String getBoxOfficeDesc() {
        return boxOfficeDesc;
    }

    public String getBoxOfficeData() {
        return boxOfficeData;
    }
}
