/*
 * Holds a company's movie works block: a title, a count string and a list of works, each with an
 * id, cover and name.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class CompanyMovieWorksBean extends BridgeBean {

    private String worksInfoTitle;
    private String worksCountShow;
    private List<WorksListBean> worksList;

    public String getWorksInfoTitle() {
        return worksInfoTitle;
    }

    public String getWorksCountShow() {
        return worksCountShow;
    }

    public List<WorksListBean> getWorksList() {
        return worksList;
    }

    public static class WorksListBean extends BridgeBean {

        /**
         * movieId is a String here, unlike the long movie ids in ActorWorksBean and
         * ActorHotMovieBean, so using it as a number requires parsing.
         */
        private String movieId;
        private String coverUrl;
        private String movieName;

        public String getMovieId() {
            return movieId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getMovieName() {
            return movieName;
        }
    }
}
