/*
 * Lists an actor's popular movies; each HotMovieBean carries id, cover, name, want count, rating,
 * types, the role played and a price, all read through getters.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class ActorHotMovieBean extends BridgeBean {

    private List<HotMovieBean> hotMovieList;

    public List<HotMovieBean> getHotMovieList() {
        return hotMovieList;
    }

    public static class HotMovieBean extends BridgeBean {
        private long movieId;
        private String coverUrl;
        private String movieName;
        /**
         * The count, rating, types and price are all strings, so they must be parsed before any
         * arithmetic or comparison.
         */
        private String wantedCountShow;
        private String cyneTorRating;
        /**
         * typeList is a single string, not a collection.
         */
        private String typeList;
        private String characterName;
        private String salesPrice;

        public long getMovieId() {
            return movieId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getMovieName() {
            return movieName;
        }

        public String getWantedCountShow() {
            return wantedCountShow;
        }

        public String getCyneTorRating() {
            return cyneTorRating;
        }

        public String getTypeList() {
            return typeList;
        }

        public String getCharacterName() {
            return characterName;
        }

        public String getSalesPrice() {
            return salesPrice;
        }
    }
}
