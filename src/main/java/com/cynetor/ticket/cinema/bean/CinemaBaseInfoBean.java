/*
 * Holds one cinema's listing data (name, address, feature names, prices, offers and its showtimes
 * for a date) and works out the distance between two points. Server coordinates in the Baidu
 * longitude and latitude fields become a LatLng through getServerLatLng. The local position must
 * be stored with setLocalLatlng before getDistance is called. getDistance first asks
 * invalidServerLocation and returns -1 when it answers true; otherwise it gets a metre distance
 * from Baidu's DistanceUtil and scales it. The remaining members are plain getters and setters.
 */
package com.cynetor.ticket.cinema.bean;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class CinemaBaseInfoBean extends BridgeBean {
    private String cinemaName;
    private String address;
    private List<String> featureFacNames;
    private int haveBeen;
    /**
     * Written only by setDistance; getDistance computes its result from the coordinates each call
     * rather than returning this value.
     */
    private double distance;
    private int storeId;
    //经度
    private double baiduLongitude;
    //纬度
    private double baiduLatitude;

    //优惠活动
    private List<MarketingActivityBean> marketingActivityList;
    private int minPrice;
    private boolean preferentialFlag;

    //影院下的场次列表
    private List<ShowtimeBean> showTimeList;

    /**
     * Local position paired with the server coordinates in getDistance; as an object field it
     * starts null until setLocalLatlng is called.
     */
    private LatLng localLatlng;
    private String sessionInfo;
    private boolean isSplice;
    private boolean isValid;

    //日期
    private String showDate;

    //影院实际场次数
    private String showtimeRealTimes;

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getCinemaName() {
        return cinemaName;
    }

    public void setCinemaName(String cinemaName) {
        this.cinemaName = cinemaName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getBaiduLongitude() {
        return baiduLongitude;
    }

    public void setBaiduLongitude(double baiduLongitude) {
        this.baiduLongitude = baiduLongitude;
    }

    public double getBaiduLatitude() {
        return baiduLatitude;
    }

    public void setBaiduLatitude(double baiduLatitude) {
        this.baiduLatitude = baiduLatitude;
    }

    public List<String> getFeatureFacNames() {
        return featureFacNames;
    }

    public void setFeatureFacNames(List<String> featureFacNames) {
        this.featureFacNames = featureFacNames;
    }

    public int getHaveBeen() {
        return haveBeen;
    }

    public void setHaveBeen(int haveBeen) {
        this.haveBeen = haveBeen;
    }

    /**
     * A result of -1 marks an invalid server location, so callers need to test for a negative
     * value before showing it; otherwise, for example, a DistanceUtil result of 2500 metres comes
     * back as 2.5.
     */
    public double getDistance() {
        if (invalidServerLocation()) {
            return -1;
        }
        // distance in kilometres
        return DistanceUtil.getDistance(getLocalLatLng(), getServerLatLng()) / 1000;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public List<MarketingActivityBean> getMarketingActivityList() {
        return marketingActivityList;
    }

    public void setMarketingActivityList(List<MarketingActivityBean> marketingActivityList) {
        this.marketingActivityList = marketingActivityList;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public boolean isPreferentialFlag() {
        return preferentialFlag;
    }

    public void setPreferentialFlag(boolean preferentialFlag) {
        this.preferentialFlag = preferentialFlag;
    }

    public List<ShowtimeBean> getShowTimeList() {
        return showTimeList;
    }

    public void setShowTimeList(List<ShowtimeBean> showTimeList) {
        this.showTimeList = showTimeList;
    }

    /**
     * Builds a new LatLng on every call from the current fields, latitude first, so coordinates
     * set later are picked up without extra steps.
     */
    public LatLng getServerLatLng() {
        return new LatLng(baiduLatitude, baiduLongitude);
    }

    public LatLng getLocalLatLng() {
        return localLatlng;
    }

    public void setLocalLatlng(LatLng localLatlng) {
        this.localLatlng = localLatlng;
    }

    /**
     * True when either coordinate is exactly 0; for example, latitude 31.2 with longitude 0 gives
     * true, and so does any point lying exactly on the equator or the prime meridian.
     */
    public boolean invalidServerLocation() {
        return !(baiduLatitude != 0 && baiduLongitude != 0);
    }

    public String getSessionInfo() {
        return sessionInfo;
    }

    public void setSessionInfo(String sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public boolean isSplice() {
        return isSplice;
    }

    public void setSplice(boolean splice) {
        isSplice = splice;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getShowtimeRealTimes() {
        return showtimeRealTimes;
    }

    public void setShowtimeRealTimes(String showtimeRealTimes) {
        this.showtimeRealTimes = showtimeRealTimes;
    }
}
