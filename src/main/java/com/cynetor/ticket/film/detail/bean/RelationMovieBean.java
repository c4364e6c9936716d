/*
 * Summarizes a related movie with its id, names, release date, rating text, cover and actor text.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class RelationMovieBean extends BridgeBean {
    public long movieId;
    public String nameCN;
    public String nameEN;
    public String releaseDate;
    public String ratingShow;
    public String coverUrl;
    public String actorShow;
}
