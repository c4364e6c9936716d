/*
 * Holds one subway line: its id, name, cinema count, cinema ids and stations. CinemaFilter lists
 * lines in the left column of the second area page. When a line is picked, its stations fill the
 * right column, and the first line is the whole-city entry.
 */
package com.cynetor.ticket.cinema.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 地铁线路：沿线影院数、影院 id 和站点，用于影院列表的地铁筛选
 */
public class SubwayBean extends BridgeBean {
    private int subwayId;
    private String name;
    private int cinemaCount;
    private List<Integer> cinemaIds;
    /**
     * When this list is null or empty, CinemaFilter.selectSubway applies the line at once with
     * station id 0 instead of waiting for a station to be picked.
     */
    private List<StationBean> stations;

    public int getSubwayId() {
        return subwayId;
    }

    public void setSubwayId(int subwayId) {
        this.subwayId = subwayId;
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

    public List<StationBean> getStations() {
        return stations;
    }

    public void setStations(List<StationBean> stations) {
        this.stations = stations;
    }
}
