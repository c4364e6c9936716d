/*
 * Data holder for a film's box-office block: a title, an update-time text and a list of name/value
 * rows, all kept as strings.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 影片票房：标题、更新时间说明和各项数据（名称与数值）
 */
public class BoxOfficeInfoBean extends BridgeBean {
    private String boxOfficeTitle;
    private String boxOfficeUpdateShow;
    /**
     * Rows are kept in the order received; the field is null when never set.
     */
    private List<BoxOfficeBean> boxOfficeData;

    public String getBoxOfficeTitle() {
        return boxOfficeTitle;
    }

    public void setBoxOfficeTitle(String boxOfficeTitle) {
        this.boxOfficeTitle = boxOfficeTitle;
    }

    public String getBoxOfficeUpdateShow() {
        return boxOfficeUpdateShow;
    }

    public void setBoxOfficeUpdateShow(String boxOfficeUpdateShow) {
        this.boxOfficeUpdateShow = boxOfficeUpdateShow;
    }

    public List<BoxOfficeBean> getBoxOfficeData() {
        return boxOfficeData;
    }

    public void setBoxOfficeData(List<BoxOfficeBean> boxOfficeData) {
        this.boxOfficeData = boxOfficeData;
    }

    /**
     * One row: key is the item name and value its figure. The figure is kept as text, so it is
     * displayed in whatever format the data carries.
     */
    public static class BoxOfficeBean extends BridgeBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
