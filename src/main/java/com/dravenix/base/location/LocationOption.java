/*
 * Request setting for postLocation: refreshLocation true forces a new fix, and the default false
 * reuses the last result when one exists.
 */
package com.dravenix.base.location;

/**
 * 定位参数
 */
public class LocationOption {

    /**
     * true：重新定位；false：已有定位结果时直接使用
     */
    private boolean refreshLocation;

    public boolean isRefreshLocation() {
        return refreshLocation;
    }

    public void setRefreshLocation(boolean refreshLocation) {
        this.refreshLocation = refreshLocation;
    }
}
