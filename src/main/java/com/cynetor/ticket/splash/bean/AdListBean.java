/*
 * Describes one splash ad as plain fields plus a nested image bean; hasAdData is the only logic,
 * and it decides whether there is anything to show from the image list alone, so title, links and
 * countdown play no part.
 */
package com.cynetor.ticket.splash.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 一条启动页广告：投放时间段、倒计时秒数、跳转链接和图片（按屏幕比例的几种尺寸）
 */
public class AdListBean extends BridgeBean {
    private String title;
    private String adTag;
    private String appLink;
    /**
     * Stored unchanged; this class applies no bounds to the count.
     */
    private int countDown;
    /**
     * startTime and endTime are raw longs; nothing here compares them with the current time, and
     * their unit is not fixed in this class.
     */
    private long startTime;
    private long endTime;
    /**
     * Several images may be listed for one ad; choosing among them is not done here.
     */
    private List<ImagePropertiesBean> imagePropertiesList;

    /**
     * 有图片才算有广告内容
     */
    public boolean hasAdData() {
        // A null list and an empty list both give false; a list with one entry gives true even if
        // that entry's imgUrl is null.
        return imagePropertiesList != null && !imagePropertiesList.isEmpty();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdTag() {
        return adTag;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public List<ImagePropertiesBean> getImagePropertiesList() {
        return imagePropertiesList;
    }

    public void setImagePropertiesList(List<ImagePropertiesBean> imagePropertiesList) {
        this.imagePropertiesList = imagePropertiesList;
    }

    /**
     * imageType：1 为 GIF，2 为静态图
     */
    public static class ImagePropertiesBean extends BridgeBean {
        private int imageType;
        private String imgUrl;

        public int getImageType() {
            return imageType;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
