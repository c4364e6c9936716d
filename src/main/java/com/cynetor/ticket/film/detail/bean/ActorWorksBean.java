/*
 * Holds an actor's filmography block: a title, a count string and a list of works, each with a
 * long movie id, cover, movie name and character name.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class ActorWorksBean extends BridgeBean {

    private String worksInfoTitle;
    /**
     * The count is text set independently of worksList, so it need not match worksList.size(); use
     * the list size for any real count.
     */
    private String worksCountShow;
    private List<WorksBean> worksList;

    public String getWorksInfoTitle() {
        return worksInfoTitle;
    }

    public String getWorksCountShow() {
        return worksCountShow;
    }

    public List<WorksBean> getWorksList() {
        return worksList;
    }

    public static class WorksBean extends BridgeBean {
        private long movieId;
        private String coverUrl;
        private String movieName;
        private String characterName;

        public long getMovieId() {
            return movieId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getMovieName() {
            return movieName;
        }

        public String getCharacterName() {
            return characterName;
        }
    }
}
