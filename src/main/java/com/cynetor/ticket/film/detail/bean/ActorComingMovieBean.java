/*
 * Lists upcoming movies for an actor; each ComingMovieBean exposes id, name, cover URL and release
 * text through getters only.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class ActorComingMovieBean extends BridgeBean {

    /**
     * The getter returns this field as-is, so callers get null when no list was supplied and
     * otherwise receive the same list instance.
     */
    private List<ComingMovieBean> comingMovieList;

    public List<ComingMovieBean> getComingMovieList() {
        return comingMovieList;
    }

    public static class ComingMovieBean extends BridgeBean {

        private long movieId;
        private String movieName;
        private String coverUrl;
        private String releaseDesc;

        public long getMovieId() {
            return movieId;
        }

        public String getMovieName() {
            return movieName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getReleaseDesc() {
            return releaseDesc;
        }
    }
}
