/*
 * Holds one administrative district: its id, name, cinema count, cinema ids and business areas.
 * CinemaFilter lists districts in the left column of the first area page. When a district is
 * picked, its businessAreas list is loaded into the right column.
 */
package com.cynetor.ticket.cinema.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 行政区：区内影院数、影院 id 和下属商圈，用于影院列表的区域筛选
 */
public class DistrictBean extends BridgeBean {
    private int districtId;
    private String name;
    private int cinemaCount;
    private List<Integer> cinemaIds;
    /**
     * When this list is null or empty, CinemaFilter.selectDistrict applies the district at once
     * with business id 0 instead of waiting for a business area. The whole-city entry is handled
     * this way.
     */
    private List<BusinessAreaNewBean> businessAreas;

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCinemaCount() {
        return cinemaCount;
    }

    public void setCinemaCount(int cinemaCount) {
        this.cinemaCount = cinemaCount;
    }

    public List<Integer> getCinemaIds() {
        return cinemaIds;
    }

    public void setCinemaIds(List<Integer> cinemaIds) {
        this.cinemaIds = cinemaIds;
    }

    public List<BusinessAreaNewBean> getBusinessAreas() {
        return businessAreas;
    }

    public void setBusinessAreas(List<BusinessAreaNewBean> businessAreas) {
        this.businessAreas = businessAreas;
    }
}
