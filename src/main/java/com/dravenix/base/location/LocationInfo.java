/*
 * Mutable value object for one location fix, with two pairs of city fields and helpers that
 * compare them. LocationManager itself sets only latitude and longitude, so the city fields stay
 * null unless an interceptor fills them. clone() lets the cached fix be handed out without sharing
 * the stored instance.
 */
package com.dravenix.base.location;

import android.text.TextUtils;

/**
 * 一次定位结果。cityId/cityName 为用户选定的城市，locationCityId/locationCityName 为设备所在城市。
 */
public class LocationInfo implements Cloneable {

    private double longitude;
    private double latitude;
    private String cityId;
    private String cityName;
    private String locationCityId;
    private String locationCityName;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLocationCityId() {
        return locationCityId;
    }

    public void setLocationCityId(String locationCityId) {
        this.locationCityId = locationCityId;
    }

    public String getLocationCityName() {
        return locationCityName;
    }

    public void setLocationCityName(String locationCityName) {
        this.locationCityName = locationCityName;
    }

    /**
     * 没有坐标（经纬度都为 0）时视为定位丢失
     */
    public boolean isLose() {
        // Exact comparison: a fix at exactly 0.0, 0.0 counts as lost, while any tiny nonzero
        // offset does not.
        return longitude == 0.0 && latitude == 0.0;
    }

    /**
     * 设备所在城市已知且与选定城市不同
     */
    public boolean isChangeCity() {
        // False when either id is null or empty; for example, location "110" with selected "120"
        // is true, and equal ids are false.
        return !TextUtils.isEmpty(locationCityId) && !TextUtils.isEmpty(cityId)
                && !TextUtils.equals(locationCityId, cityId);
    }

    @Override
    public LocationInfo clone() {
        try {
            // A shallow copy is enough because every field is a primitive or an immutable String;
            // the catch cannot fire since the class implements Cloneable.
            return (LocationInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
