/*
 * Holds an actor's photo block: a title, a count already formatted as a string and a list of
 * picture strings, all read through getters.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class ActorPictureBean extends BridgeBean {

    private String pictureInfoTitle;
    private String pictureCountShow;
    private List<String> pictureList;

    public String getPictureInfoTitle() {
        return pictureInfoTitle;
    }

    public String getPictureCountShow() {
        return pictureCountShow;
    }

    public List<String> getPictureList() {
        return pictureList;
    }
}
