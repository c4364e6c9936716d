/*
 * Model of the upcoming-movie section: its title, count text and the list of upcoming movies.
 */
package com.cynetor.ticket.home.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 待映列表
 */
public class IncomingListBean extends BridgeBean {

    public String title;                        // 待映列表模块标题
    public String incomingMovieCountShow;       // 待映数量显示
    public List<IncomingItemBean> incomingMovieList;            // 待映列表

}
