/*
 * Holds one scheduled film: version and language text, id, name, and the start time as a long.
 */
package com.cynetor.ticket.ticket.order.bean;

import com.dravenix.base.bean.MBaseBean;

public class OrderMovie extends MBaseBean {
    /**
     * 1: 2D，3D等。 2: 语言，字幕，国语等
     */
    public String version;
    /**
     * 语言
     */
    public String language;
    /**
     * 影片ID
     */
    public long id;
    /**
     * 影片name
     */
    public String name;
    /**
     * 排期开始时间
     */
    public long showTime;
}
