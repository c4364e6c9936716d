/*
 * Models a movie detail screen: core movie facts in MovieInfo, several ratings in RatingInfo,
 * company names, counts for crew, videos and photos, offers, cast, directors, photos and videos.
 * setType can set the outer type field to TYPE_BASE_INFO (1) or TYPE_BRIEF_INFO (2), but the class
 * stores any int without checking it. Most fields have a getter and setter pair, while MovieInfo
 * and RatingInfo expose public fields directly.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.common.bean.BaseCodeBean;
import com.cynetor.ticket.domain.BridgeBean;
import com.cynetor.ticket.film.bean.PhotoBean;
import com.cynetor.ticket.video.bean.PrevueVideoBean;

import java.util.List;

public class FilmDetailBean extends BaseCodeBean {

    public static final int TYPE_BASE_INFO = 1;
    public static final int TYPE_BRIEF_INFO = 2;

    /**
     * Defaults to 0, which matches neither constant until setType is called.
     */
    private int type;
    private MovieInfo movieInfo;
    private RatingInfo ratingInfo;
    private List<String> distributeCompanys;
    private List<String> productCompanys;
    // 相关公司展示文案
    private String relatedCompanyShow;
    /**
     * Counts are held as strings; convert them before any arithmetic or comparison.
     */
    private String workerCount;
    private String videoCount;
    private String photoCount;
    private List<PreferentialListBean.PreferentialActivity> preferentialActivity;
    private List<WorkerBean> actorList;
    private List<WorkerBean> directorList;
    private List<PhotoBean> photoList;
    private List<PrevueVideoBean.VideoItem> videoList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public MovieInfo getMovieInfo() {
        return movieInfo;
    }

    public void setMovieInfo(MovieInfo movieInfo) {
        this.movieInfo = movieInfo;
    }

    public RatingInfo getRatingInfo() {
        return ratingInfo;
    }

    public void setRatingInfo(RatingInfo ratingInfo) {
        this.ratingInfo = ratingInfo;
    }

    public List<String> getDistributeCompanys() {
        return distributeCompanys;
    }

    public void setDistributeCompanys(List<String> distributeCompanys) {
        this.distributeCompanys = distributeCompanys;
    }

    public List<String> getProductCompanys() {
        return productCompanys;
    }

    /**
     * Unlike its neighbours, this field has no setter, so its value can only be assigned from
     * outside the class's methods.
     */
    public String getRelatedCompanyShow() {
        return relatedCompanyShow;
    }

    public void setProductCompanys(List<String> productCompanys) {
        this.productCompanys = productCompanys;
    }

    public String getWorkerCount() {
        return workerCount;
    }

    public void setWorkerCount(String workerCount) {
        this.workerCount = workerCount;
    }

    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public List<PreferentialListBean.PreferentialActivity> getPreferentialActivity() {
        return preferentialActivity;
    }

    public void setPreferentialActivity(List<PreferentialListBean.PreferentialActivity> preferentialActivity) {
        this.preferentialActivity = preferentialActivity;
    }

    public List<WorkerBean> getActorList() {
        return actorList;
    }

    public void setActorList(List<WorkerBean> actorList) {
        this.actorList = actorList;
    }

    /**
     * The accessor names drop the List suffix of directorList; getDirector and setDirector read
     * and write that same list.
     */
    public List<WorkerBean> getDirector() {
        return directorList;
    }

    public void setDirector(List<WorkerBean> directorList) {
        this.directorList = directorList;
    }

    public List<PhotoBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoBean> photoList) {
        this.photoList = photoList;
    }

    public List<PrevueVideoBean.VideoItem> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<PrevueVideoBean.VideoItem> videoList) {
        this.videoList = videoList;
    }

    public static class MovieInfo extends BridgeBean {
        public String movieId;
        public String coverUrl;
        public boolean isTicket;
        public boolean isPlay;
        /**
         * This field is separate from the outer FilmDetailBean type field; no code here ties it to
         * TYPE_BASE_INFO or TYPE_BRIEF_INFO.
         */
        public int type;
        public String nameCN;
        public String nameEN;
        public String categaries;
        /**
         * editions is an array rather than a List, so it has a fixed length and may be null.
         */
        public String[] editions;
        public String releaseDate;
        public String location;
        public String shortComment;
        public String eggTips;
        public String plotSummary;
        public String productionCountry;
        public String duration;
        public boolean isSensitiveMovie;
    }

    /**
     * Holds each rating source as a string, a separate display string for cyneTorRating, a want
     * count and a nested MovieStatusBean.
     */
    public static class RatingInfo extends BridgeBean {
        public String doubanRating;
        public String mtimeRating;
        public String cyneTorRating;
        public String cyneTorRatingShow;
        public String wantedCount;
        public MovieStatusBean movieStatusBean;
    }
}
