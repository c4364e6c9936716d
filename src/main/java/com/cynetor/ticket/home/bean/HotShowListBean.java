/*
 * Model of the hot-showing section: its title, count text and movie list, as rendered by
 * HotShowBinder.
 */
package com.cynetor.ticket.home.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 热映列表
 */
public class HotShowListBean extends BridgeBean {
    public String title;                // 热映列表模块标题
    public String hotMovieCountShow;    // 热映数量显示
    public List<HotShowItemBean> hotMovieList;      // 热映列表
}
