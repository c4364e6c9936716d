/*
 * Serializable list of named play addresses; the nested PlayUrl is Serializable too, so the whole
 * list can be written out.
 */
package com.dravenix.player.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频的播放地址列表（每个清晰度一个地址）
 */
public class PlayUrlInfoBean implements Serializable {

    /**
     * Null until setPlayUrlList is called; the getter returns the stored list itself.
     */
    private List<PlayUrl> playUrlList;

    public List<PlayUrl> getPlayUrlList() {
        return playUrlList;
    }

    public void setPlayUrlList(List<PlayUrl> playUrlList) {
        this.playUrlList = playUrlList;
    }

    /**
     * 一个清晰度：名称与播放地址
     */
    public static class PlayUrl implements Serializable {

        private String name;
        private String url;

        public PlayUrl() {
        }

        /**
         * Sets both fields at once; the no-argument constructor leaves them null.
         */
        public PlayUrl(String name, String url) {
            this.name = name;
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
