/*
 * Wraps a list of CityBean exactly as received; city is null when never set.
 */
package com.cynetor.ticket.location.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 城市列表（cityUrl 的返回）
 */
public class CityListBean extends BridgeBean {
    private List<CityBean> city;

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }
}
