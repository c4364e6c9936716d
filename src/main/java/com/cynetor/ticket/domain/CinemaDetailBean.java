/*
 * Carries the cinema detail payload. It holds the id, name, address and location entries, service
 * numbers, a licence link, traffic and discount text, and a list of features. All values pass
 * through plain getters and setters, and list getters return the stored reference.
 */
package com.cynetor.ticket.domain;

import com.cynetor.ticket.film.bean.CinemaInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 影院详情
 */
public class CinemaDetailBean extends BaseDataBean {
    private int cinemaId;
    /**
     * The field name as written must match the key in the data, since the getter and setter use
     * the same spelling.
     */
    private String cinameName;
    private String address;
    /**
     * Reuses the Position type from CinemaInfoBean instead of defining its own.
     */
    private List<CinemaInfoBean.Position> positions;
    private ArrayList<String> serviceNumber;
    /**
     * BusinessLicenseActivity.start falls back to a configured page when the licence value it gets
     * is empty.
     */
    private String licenseUrl;
    private String trafficInfo;
    private String discountInfo;
    /**
     * May be null when the data has no features. Callers should check before iterating.
     */
    private List<Feature> feature;

    public int getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(int cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getCinameName() {
        return cinameName;
    }

    public void setCinameName(String cinameName) {
        this.cinameName = cinameName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<CinemaInfoBean.Position> getPositions() {
        return positions;
    }

    public void setPositions(List<CinemaInfoBean.Position> positions) {
        this.positions = positions;
    }

    public ArrayList<String> getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(ArrayList<String> serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public String getLicenseUrl() {
        return licenseUrl;
    }

    public void setLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
    }

    public String getTrafficInfo() {
        return trafficInfo;
    }

    public void setTrafficInfo(String trafficInfo) {
        this.trafficInfo = trafficInfo;
    }

    public String getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(String discountInfo) {
        this.discountInfo = discountInfo;
    }

    public List<Feature> getFeature() {
        return feature;
    }

    public void setFeature(List<Feature> feature) {
        this.feature = feature;
    }

    /**
     * 影院服务：名称和说明
     */
    public static class Feature extends BridgeBean {
        /**
         * Public fields with no accessors, read and written directly.
         */
        public String name;
        public String desc;
    }
}
