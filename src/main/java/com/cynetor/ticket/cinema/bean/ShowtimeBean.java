/*
 * Describes one screening through fields and accessors: ids for the screening, hall and store; the
 * screening time and expiry as long values; integer sale and activity prices beside a display
 * price text and unit; and version, language and type labels. CinemaBaseInfoBean holds a list of
 * these per cinema, and both classes carry a storeId and a String showDate. Only the two price
 * display fields have no setters, so callers can read them but cannot assign them through this
 * class.
 */
package com.cynetor.ticket.cinema.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class ShowtimeBean extends BridgeBean {

    //价格展示
    private String showtimePriceShow;
    //价格单位
    private String showtimePriceUnit;

    //场次有效期
    private long expireTime;
    //场次id
    private long showtimeId;
    //放映厅id
    private int hallId;
    //放映厅名
    private String hallName;
    //放映实际时间点
    private long realTime;
    //放映的实际价格
    private int salesPrice;
    //万达活动价格编号
    private String wandaActivityCode;
    //万达活动价格
    private int wandaActivityPrice;
    //版本
    private String version;
    //版本语言
    private String language;
    //版本文案
    private String versionLanguage;
    //类型
    private String showType;
    //电影时长
    private String duration;
    //店id
    private int storeId;
    //日期
    private String showDate;

    /**
     * Returned as stored; nothing here formats it from salesPrice, so the display text and the
     * integer price can differ.
     */
    public String getShowtimePriceShow() {
        return showtimePriceShow;
    }

    public String getShowtimePriceUnit() {
        return showtimePriceUnit;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getShowtimeId() {
        return showtimeId;
    }

    public void setShowtimeId(long showtimeId) {
        this.showtimeId = showtimeId;
    }

    public int getHallId() {
        return hallId;
    }

    public void setHallId(int hallId) {
        this.hallId = hallId;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    /**
     * Kept as a raw long; no unit conversion or time-zone handling happens in this class.
     */
    public long getRealTime() {
        return realTime;
    }

    public void setRealTime(long realTime) {
        this.realTime = realTime;
    }

    /**
     * Stored apart from wandaActivityPrice; nothing here picks between the two, so callers decide
     * which price applies.
     */
    public int getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(int salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getWandaActivityCode() {
        return wandaActivityCode;
    }

    public void setWandaActivityCode(String wandaActivityCode) {
        this.wandaActivityCode = wandaActivityCode;
    }

    public int getWandaActivityPrice() {
        return wandaActivityPrice;
    }

    public void setWandaActivityPrice(int wandaActivityPrice) {
        this.wandaActivityPrice = wandaActivityPrice;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * A separate field, not built from version and language; setting either of those leaves this
     * one unchanged.
     */
    public String getVersionLanguage() {
        return versionLanguage;
    }

    public void setVersionLanguage(String versionLanguage) {
        this.versionLanguage = versionLanguage;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * Held as a String, so callers must parse it before doing any arithmetic on it.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    /**
     * A String here but a long in MovieDateOnShowTimeBean, so comparing the two needs a
     * conversion.
     */
    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }
}
