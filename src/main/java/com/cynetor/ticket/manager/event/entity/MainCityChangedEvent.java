package com.cynetor.ticket.manager.event.entity;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 首页切换城市事件，收到后立即刷新。
 * 前两个值是切换前选中的城市（选择列表中的城市时为 null），后两个是切换后的城市。
 */
public class MainCityChangedEvent extends BridgeBean {
    public String oldCityId;
    public String oldCityName;
    public String newCityId;
    public String newCityName;

    public MainCityChangedEvent(String oldCityId, String oldCityName, String newCityId, String newCityName) {
        this.oldCityId = oldCityId;
        this.oldCityName = oldCityName;
        this.newCityId = newCityId;
        this.newCityName = newCityName;
    }
}
