/*
 * Bridge-bean copy of a single trailer's fields. Unlike PrevueVideoBean.VideoItem it has no play
 * flag, and it holds prevueType as a String rather than the int used there.
 */
package com.cynetor.ticket.video.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class PrevueVideoInfoBean extends BridgeBean {


    /**
     * 预告片ID
     */
    public long videoId;

    /**
     * 视频长度
     */
    public long videoLength;

    /**
     * 影片ID
     */
    public long relatedMovieId;

    /**
     * 标题
     */
    public String title;

    /**
     * 视频URL列表
     */
    public List<PrevueVideoBean.UrlItem> videoUrlList;

    /**
     * 封面图片URL
     */
    public String imageUrl;

    /**
     * 预告片类型
     */
    public String prevueType;

}
