package com.cynetor.ticket.cinema.widget;

/**
 * 筛选列表的来源：哪一个筛选 Adapter 的条目被点选
 */
public enum CinemaFilterAdapterType {
    /**
     * 城区
     */
    TYPE_DISTRICT,
    /**
     * 商圈
     */
    TYPE_BUSINESS,
    /**
     * 地铁线路
     */
    TYPE_SUBWAY,
    /**
     * 地铁站
     */
    TYPE_STATION,
    /**
     * 影厅特色
     */
    TYPE_FEATURE
}
