/*
 * Model of one hot-showing movie as shown in the home list, with its poster, rating and ticket
 * state; no validation is done on any field.
 */
package com.cynetor.ticket.home.bean;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 热映item
 */

public class HotShowItemBean extends BridgeBean {

    public String editionName;          // 版本
    public String screenFeature;        // 屏幕特征
    public long movieId;                // 电影id
    public String movieName;            // 电影名
    public String coverUrl;             // 封面海报地址
    public String ratingShow;           // 评分
    public int preferentialType;        // 优惠票类型
    public int ticketType;              // 卖票状态

}
