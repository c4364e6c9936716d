/*
 * Holds a video count and a list of PrevueVideoBean.VideoItem entries, each with a getter and
 * setter.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;
import com.cynetor.ticket.video.bean.PrevueVideoBean;

import java.util.List;

public class VideoInfoListBean extends BridgeBean {
    /**
     * Stored on its own and never derived from videoList, so the two can disagree.
     */
    private int videoCount;
    private List<PrevueVideoBean.VideoItem> videoList;

    public List<PrevueVideoBean.VideoItem> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<PrevueVideoBean.VideoItem> videoList) {
        this.videoList = videoList;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}
