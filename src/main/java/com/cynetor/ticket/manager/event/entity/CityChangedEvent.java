package com.cynetor.ticket.manager.event.entity;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 切换城市事件，页面在 resume 时处理。
 * 前两个值是切换前选中的城市（选择列表中的城市时为 null），后两个是切换后的城市。
 */
public class CityChangedEvent extends BridgeBean {
    public String oldCityId;
    public String oldCityName;
    public String newCityId;
    public String newCityName;

    public CityChangedEvent(String oldCityId, String oldCityName, String newCityId, String newCityName) {
        this.oldCityId = oldCityId;
        this.oldCityName = oldCityName;
        this.newCityId = newCityId;
        this.newCityName = newCityName;
    }
}
