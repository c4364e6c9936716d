/*
 * Player DataSource that adds a video id and an integer source to the base fields; the title goes
 * into the base title.
 */
package com.dravenix.player.bean;

import com.kk.taurus.playerbase.entity.DataSource;

/**
 * 视频数据源：视频id与来源类型，播放地址(data)与清晰度名称(tag)
 */
public class MTimeVideoData extends DataSource {

    /**
     * MTimeDataProvider uses this as the play address when data is empty.
     */
    private String videoId;
    private int source;

    /**
     * Leaves videoId null and source 0 until the setters are called.
     */
    public MTimeVideoData() {
    }

    public MTimeVideoData(String videoId, int source, String title) {
        this.videoId = videoId;
        this.source = source;
        setTitle(title);
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
