/*
 * Exposes a titled list of extra movie facts through getters only; each entry pairs a dataType
 * code with a title and subtitle.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class MovieMoreInformationBean extends BridgeBean {
    private String moreDataTitle;
    private List<MoreInformationBean> moreDataList;

    public String getMoreDataTitle() {
        return moreDataTitle;
    }

    public List<MoreInformationBean> getMoreDataList() {
        return moreDataList;
    }

    /**
     * A static nested class, so entries can be created without an outer MovieMoreInformationBean
     * instance.
     */
    public static class MoreInformationBean extends BridgeBean {

        /**
         * 1：电影名称，2：电影英文名称，3：级别，
         * 4：国家/地区，5：语言，6：出品商，7：出品公司，8：发行公司，
         * 9：类型，10：字幕，11：配音，12：制式，13：时长，14：拍摄日期
         */
        private int dataType;

        private String dataTitle;

        private String dataSubTitle;

        public int getDataType() {
            return dataType;
        }

        public String getDataTitle() {
            return dataTitle;
        }

        public String getDataSubTitle() {
            return dataSubTitle;
        }
    }
}
