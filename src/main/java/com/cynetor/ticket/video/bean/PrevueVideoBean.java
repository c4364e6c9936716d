/*
 * Response model for a movie's trailer list: result code and message, total count, movie name, and
 * the videos. Each video carries its candidate playback URLs by definition and an integer trailer
 * type matched against the TYPE_ constants.
 */
package com.cynetor.ticket.video.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * 影片预告片视频
 */
public class PrevueVideoBean extends MBaseBean {

    /**
     * 预告片类型
     */
    public static final int TYPE_FILMER_INTERVIEW = 3;
    public static final int TYPE_FILM_PREMIERE = 4;
    public static final int TYPE_MV = 5;
    public static final int TYPE_PREVUE = 6;
    public static final int TYPE_TIDBITS_VIDEO = 2;
    public static final int TYPE_WONDERFUL_SNIPPETS = 1;

    public long bizCode;
    public String bizMsg;
    public int totalCount;

    /**
     * 相关影片名字
     */
    public String movieName;

    /**
     * 预告片列表
     */
    public List<VideoItem> videos;

    /**
     * True only when videos is non-null and holds at least one item; a null or empty list gives
     * false.
     */
    public boolean hasListData() {
        return videos != null && videos.size() > 0;
    }

    public static class UrlItem extends MBaseBean {
        /**
         * VideoUrlCache picks the URL whose name equals this as the default playback source,
         * falling back to the first URL in the list.
         */
        public static final String DEFAULT_DEFINITION_NAME = "高清";
        /**
         * 分辨率
         */
        public String name;
        /**
         * 视频URL
         */
        public String videoUrl;
    }

    public static class VideoItem extends MBaseBean {
        /**
         * (整型)视频Id
         */
        public long videoId;
        /**
         * (整型)视频时长
         */
        public long videoLength;
        /**
         * (整型)影片Id
         */
        public long relatedMovieId;

        /**
         * (字符串)标题
         */
        public String title;

        /**
         * (数组)视频URL列表
         */
        public List<UrlItem> videoUrlList;

        /**
         * (字符串)图片URL
         */
        public String imageUrl;
        /**
         * (整型)预告片类型
         */
        public int prevueType;
        /**
         * 是否已播放
         */
        public boolean hasPlay;

        public String prevueTypeShow;
    }

}
