/*
 * Response data for a movie list: a business code and message, a count description, and one
 * MovieBean per film.
 */
package com.cynetor.ticket.mine.bean;

import com.helen.obfuscator.NoObfuscate;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class WantHadSeeFilmBean extends MBaseBean
        implements NoObfuscate {

    public int bizCode;
    public String bizMsg;
    public String countDesc;
    public List<MovieBean> movie;

    /**
     * Per-film fields; score, rating and counts are kept as strings, except movieId and scoreNum.
     */
    public static class MovieBean
            implements NoObfuscate {

        public String coverUrl;
        public long movieId;
        public String movieName;
        public String rating;
        public String releaseInfo;
        public String score;
        public int scoreNum;
        public String staff;
        public String wantSeeCount;
    }
}
