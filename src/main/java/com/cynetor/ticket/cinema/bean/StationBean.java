/*
 * Holds one subway station on a line as plain getters and setters: its id, name, a cinema count
 * and the ids of nearby cinemas. CinemaFilter lists stations in the right column of the subway
 * page.
 */
package com.cynetor.ticket.cinema.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 地铁站：所属线路上的一站及其附近影院
 */
public class StationBean extends BridgeBean {
    /**
     * CinemaFilter.selectStation treats an id of 0 as the whole line, so the tab shows the line's
     * name and 0 is reported as the position.
     */
    private int stId;
    private String stName;
    private int cinemaCount;
    private List<Integer> cinemaIds;

    public int getStId() {
        return stId;
    }

    public void setStId(int stId) {
        this.stId = stId;
    }

    public String getStName() {
        return stName;
    }

    public void setStName(String stName) {
        this.stName = stName;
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
