/*
 * Describes one film search result, with its ticket type, rating, release text and want-see count.
 * The nested HighlightFieldBean holds lists of highlighted fragments for actors, both names and
 * the release description.
 */
package com.cynetor.ticket.home.search.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class SearchFilmBean extends BridgeBean {
    public static final int PRE_TICKET = 2;
    public static final int BUY_TICKET = 1;
    public int movieId;
    public String movieName;
    public int ticketType;
    public String coverUrl;
    public String rating;
    public String movieNameEn;
    public String releaseDesc;
    public int hasVideo;
    public String actors;
    public String wantSeeCount;
    public HighlightFieldBean highlightField;



    public static class HighlightFieldBean extends BridgeBean {
        public List<String> actors;
        public List<String> movieName;
        public List<String> movieNameEn;
        public List<String> releaseDesc;
    }


}
