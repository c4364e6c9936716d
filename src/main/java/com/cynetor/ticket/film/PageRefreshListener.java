package com.cynetor.ticket.film;

/**
 * 页面数据刷新接口
 */
public interface PageRefreshListener {
    /**
     * 刷新数据
     */
    void refreshData();

    /**
     * 设置banner可见
     */
    void setBannerVisible(boolean visible);
}
