/*
 * Holds one page of an actor's film works: a hasMore flag plus a list of WorkListBean rows.
 * WorkAdapter renders each row. ActorMovieWorksActivity reads movieId from a tapped row to open
 * the film detail screen. The accessors getWorkList and setWorkList read and write the field
 * worksList.
 */
package com.cynetor.ticket.actor.domain;

import com.cynetor.ticket.domain.BaseDataBean;

import dc.android.common.bean.BaseItemBean;

import java.util.List;

public class ActorMovieWorksBean extends BaseDataBean{
    /**
     * A primitive boolean, so it reads false whenever it is never set.
     */
    private boolean hasMore;
    private List<WorkListBean> worksList;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<WorkListBean> getWorkList() {
        return worksList;
    }

    public void setWorkList(List<WorkListBean> worksList) {
        this.worksList = worksList;
    }

    /**
     * One film row. It extends BaseItemBean so that it can be an item in BaseQuickAdapter-based
     * lists such as WorkAdapter.
     */
    public static class WorkListBean extends BaseItemBean {
        /**
         * Kept as a long; ActorMovieWorksActivity turns it into text with String.valueOf before
         * opening the film detail screen.
         */
        private long movieId;
        private String coverUrl;
        private String movieName;
        /**
         * Kept as a String rather than a number. WorkAdapter hides both the score value and its
         * label when this is empty.
         */
        private String cyneTorRating;
        private String releaseDesc;
        private String characterName;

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

        /**
         * The role accessors read and write characterName. WorkAdapter shows this text in tv_role,
         * or hides that view when the text is empty.
         */
        public String getRoleDesc() {
            return characterName;
        }

        public void setRoleDesc(String characterName) {
            this.characterName = characterName;
        }
    }
}
