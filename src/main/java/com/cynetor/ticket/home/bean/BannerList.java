/*
 * Response model for the home banner list, carrying an error code and the banner ads.
 */
package com.cynetor.ticket.home.bean;

import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.common.bean.BannerAdBean;
import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 首页banner列表
 */

public class BannerList extends BridgeBean {
    public int bizCode;
    public String bizMsg;
    public List<BannerAdBean> list;

    /**
     * False for both a null and an empty list.
     */
    public boolean hasDatas() {
        return CollectionUtils.isNotEmpty(list);
    }
}
