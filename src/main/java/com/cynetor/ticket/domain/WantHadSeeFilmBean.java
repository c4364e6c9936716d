/*
 * Response bean for a list of films with a count description.
 */
package com.cynetor.ticket.domain;

import dc.android.common.bean.BaseItemBean;

import java.util.List;

public class WantHadSeeFilmBean extends BaseDataBean{

    public String countDesc;
    public List<MovieBean> movie;

    /**
     * One film entry with display fields such as cover URL, name, score, rating, release info,
     * staff and want-to-see count.
     */
    public static class MovieBean extends BaseItemBean{

        public String coverUrl;
        public long movieId;
        public String movieName;
        public String score;
        public int scoreNum;
        public String rating;
        public String releaseInfo;
        public String staff;
        public String wantSeeCount;
    }
}
