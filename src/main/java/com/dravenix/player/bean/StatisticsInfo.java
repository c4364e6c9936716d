/*
 * A serializable bean holding four strings that describe one playback for statistics: the video
 * id, the video type, the page and the entry. The constructor sets all four together, and each one
 * can later be read or replaced through its getter and setter. Because it implements Serializable,
 * an instance can be put into a Bundle or an Intent extra.
 */
package com.dravenix.player.bean;

import java.io.Serializable;

/**
 * 播放统计信息：视频id、视频类型、页面与入口
 */
public class StatisticsInfo implements Serializable {

    private String videoId;
    private String videoType;
    private String page;
    private String entry;

    public StatisticsInfo(String videoId, String videoType, String page, String entry) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.page = page;
        this.entry = entry;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }
}
