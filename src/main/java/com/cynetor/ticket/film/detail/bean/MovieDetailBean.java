/*
 * Gathers every section of a movie detail page (basic info, more data, release dates, workers,
 * videos and pictures) into one object, together with a company display string.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.common.bean.BaseCodeBean;

public class MovieDetailBean extends BaseCodeBean {
    /**
     * 基础信息和点映战报
     */
    public static final int TYPE_BASE_INFO = 1;
    /**
     * 简介
     */
    public static final int TYPE_BRIEF_INFO = 2;

    public MovieInfoBean movieInfo;
    public MovieMoreInformationBean moreDataInfo;
    public ReleaseInfoBean releaseInfo;
    public WorkerInfoBean workerInfo;
    public VideoInfoBean videoInfo;
    public PhotoInfoBean pictureInfo;
    public String relatedCompanyShow;

}
