package com.cynetor.ticket.film;

/**
 * 页面数据刷新接口
 */
public interface PageRefreshListener {
    /**
     * 查看其他日期的排片
     */
    void onOtherDaysRequested();

    /**
     * 设置其他日期标记（为true时隐藏“其他日期”入口）
     */
    void setHasOtherDays(boolean hasOtherDays);
}
