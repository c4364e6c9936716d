/*
 * Combined search response: a business code and message, plus one result group each for films,
 * cinemas and actors.
 */
package com.cynetor.ticket.home.search.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class SearchAllBean extends BridgeBean {
    public long bizCode;
    public String bizMsg;
    public String applinkData;
    public SearchAllFilmBean movie;
    public SearchAllCinemaBean cinema;
    public SearchAllActorBean actor;
}
