/*
 * One section of the city picker list: a title and the cities under it, as built by
 * CitySortHelper.sortCityList.
 */
package com.cynetor.ticket.location.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 城市列表的一个分组：分组标题（拼音首字母、热门、历史）和其下的城市
 */
public class ChangeCitySortBean extends BridgeBean {
    /**
     * Holds a letter A–Z, "#", or the localized history or hot title, depending on the section.
     */
    private String pinYinTitle;
    private List<CityBean> cityBeans;

    public String getPinYinTitle() {
        return pinYinTitle;
    }

    public void setPinYinTitle(String pinYinTitle) {
        this.pinYinTitle = pinYinTitle;
    }

    public List<CityBean> getCityBeans() {
        return cityBeans;
    }

    public void setCityBeans(List<CityBean> cityBeans) {
        this.cityBeans = cityBeans;
    }
}
