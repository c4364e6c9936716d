/*
 * Holds one business area inside a district as plain getters and setters: its id, its name, a
 * cinema count and the ids of its cinemas. CinemaFilter shows these in the right column of the
 * district page.
 */
package com.cynetor.ticket.cinema.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 商圈：所属行政区下的一块区域及其影院
 */
public class BusinessAreaNewBean extends BridgeBean {
    /**
     * CinemaFilter.selectBusiness treats an id of 0 as the whole district. In that case the tab
     * shows the district's name and 0 is reported as the position.
     */
    private int businessId;
    private String name;
    private int cinemaCount;
    private List<Integer> cinemaIds;

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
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
}
