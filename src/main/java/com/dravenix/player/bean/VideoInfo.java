/*
 * A serializable bean pairing the id of the playing video with its source type. Both values are
 * set in the constructor and can be changed later through setters.
 */
package com.dravenix.player.bean;

import java.io.Serializable;

/**
 * 当前播放视频的id与来源类型
 */
public class VideoInfo implements Serializable {

    private String vid;
    private String sourceType;

    public VideoInfo(String vid, String sourceType) {
        this.vid = vid;
        this.sourceType = sourceType;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
