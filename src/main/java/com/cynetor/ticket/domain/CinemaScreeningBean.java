/*
 * Holds the two filter lists for cinema search: districts and subway lines. Each is passed through
 * as stored, with no copying or validation.
 */
package com.cynetor.ticket.domain;

import com.cynetor.ticket.cinema.bean.DistrictBean;
import com.cynetor.ticket.cinema.bean.SubwayBean;

import java.util.List;

/**
 * 影院列表的筛选项：行政区（含商圈）和地铁线路（含站点）
 */
public class CinemaScreeningBean extends BaseDataBean {
    private List<DistrictBean> districts;
    private List<SubwayBean> subways;

    public List<DistrictBean> getDistricts() {
        return districts;
    }

    public void setDistricts(List<DistrictBean> districts) {
        this.districts = districts;
    }

    public List<SubwayBean> getSubways() {
        return subways;
    }

    public void setSubways(List<SubwayBean> subways) {
        this.subways = subways;
    }
}
