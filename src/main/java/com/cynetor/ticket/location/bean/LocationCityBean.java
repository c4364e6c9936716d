/*
 * Public fields read directly, with no accessors: the city id and name.
 */
package com.cynetor.ticket.location.bean;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 经纬度所在城市（cityPointUrl 的返回）
 */
public class LocationCityBean extends BridgeBean {
    public int cityId;
    public String cityName;
}
