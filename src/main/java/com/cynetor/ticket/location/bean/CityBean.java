/*
 * Data holder for one city: a numeric id, a display name and two pinyin forms, which
 * CitySortHelper uses for grouping and ordering.
 */
package com.cynetor.ticket.location.bean;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 城市：id、名称，以及用于搜索匹配的拼音简写和全拼
 */
public class CityBean extends BridgeBean {
    private int id;
    private String name;
    /**
     * CitySortHelper falls back to this only when pinyinFull is null or empty.
     */
    private String pinyinShort;
    private String pinyinFull;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyinShort() {
        return pinyinShort;
    }

    public void setPinyinShort(String pinyinShort) {
        this.pinyinShort = pinyinShort;
    }

    public String getPinyinFull() {
        return pinyinFull;
    }

    public void setPinyinFull(String pinyinFull) {
        this.pinyinFull = pinyinFull;
    }
}
