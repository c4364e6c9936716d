/*
 * Holds one page of a production company's works for one type, plus the hasMore flag that tells
 * the caller whether to load another page.
 */
package com.cynetor.ticket.actor.domain;

import com.cynetor.ticket.domain.BaseDataBean;
import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 制作公司某一类型下的作品，一页。hasMore 为 false 时不再加载下一页。
 */
public class CompanyWorksBean extends BaseDataBean {
    /**
     * Paging stops when this is false.
     */
    private boolean hasMore;
    /**
     * The works on this page, in the order they were received.
     */
    private List<WorksListBean> worksList;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<WorksListBean> getWorksList() {
        return worksList;
    }

    public void setWorksList(List<WorksListBean> worksList) {
        this.worksList = worksList;
    }

    /**
     * Holds one work's data for a list row: the movie id plus display fields.
     */
    public static class WorksListBean extends BridgeBean {
        /**
         * This is the only numeric field. The rating and the release, director and actor fields
         * are kept as strings, not numbers.
         */
        private long movieId;
        private String coverUrl;
        private String movieName;
        private String cyneTorRating;
        private String releaseDesc;
        private String directorShow;
        private String actorShow;

        public long getMovieId() {
            return movieId;
        }

        public void setMovieId(long movieId) {
            this.movieId = movieId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getMovieName() {
            return movieName;
        }

        public void setMovieName(String movieName) {
            this.movieName = movieName;
        }

        public String getCyneTorRating() {
            return cyneTorRating;
        }

        public void setCyneTorRating(String cyneTorRating) {
            this.cyneTorRating = cyneTorRating;
        }

        public String getReleaseDesc() {
            return releaseDesc;
        }

        public void setReleaseDesc(String releaseDesc) {
            this.releaseDesc = releaseDesc;
        }

        public String getDirectorShow() {
            return directorShow;
        }

        public void setDirectorShow(String directorShow) {
            this.directorShow = directorShow;
        }

        public String getActorShow() {
            return actorShow;
        }

        public void setActorShow(String actorShow) {
            this.actorShow = actorShow;
        }
    }
}
