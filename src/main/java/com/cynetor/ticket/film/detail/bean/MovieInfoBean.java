/*
 * Holds a movie's basic information; most numeric codes are plain ints with their meanings listed
 * beside them, and no value is checked against those lists.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class MovieInfoBean extends BridgeBean {
    /**
     * 中文标题
     */
    public String movieName;
    /**
     * 英文标题
     */
    public String movieNameEn;
    /**
     * 电影简介
     */
    public String plotSummary;
    /**
     * 短评
     */
    public String shortComment;
    /**
     * 影片介质类型：1 星球mobile预告片（非正式），2 自媒体宣传片 3 正式宣传片默认
     */
    public int type;
    /**
     * 1.预售 2.点映 3.上映 4.上映中
     */
    public int releaseStatus;
    /**
     * 制作国家地区简写,如中国、中国台湾显示
     */
    public String productionCountry;
    /**
     * 电影ID
     */
    public long movieId;
    public String coverUrl;
    public String releaseDesc;
    public String thrillerDesc;
    /**
     * 1：电影已发布预告片，0：电影未发布预告片
     */
    public int hasVideo;
    /**
     * duration is a String, so any unit or formatting is carried in the value itself.
     */
    public String duration;
    /**
     * Stays null until assigned, as no initializer creates an empty list.
     */
    public List<String> genreNameList;
    public String eggTips;
    /**
     * 片子的来源（1.影视宝库;2.二次开发;3.自主研发）
     */
    public int ticketType;
    public String editionName;
    /**
     * 是否有敏感词： 1：有敏感词， 0：没有敏感词
     */
    public int hasSensitiveMovie;
    /**
     * 是否有更多的影片上映信息。
     */
    public boolean isMoreReleaseDesc;

}
