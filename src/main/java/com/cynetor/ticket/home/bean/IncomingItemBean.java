package com.cynetor.ticket.home.bean;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 待映item
 */

public class IncomingItemBean extends BridgeBean {
    /**
     * 电影id
     */
    public long movieId;
    /**
     * 电影名
     */
    public String movieName;
    /**
     * 版本描述
     */
    public String editionName;
    /**
     * 屏幕特征
     */
    public String screenFeature;
    /**
     * 卖票状态
     */
    public int ticketType;
    /**
     * 电影封面
     */
    public String coverUrl;
    /**
     * 发行时间
     */
    public String dateShow;
}
