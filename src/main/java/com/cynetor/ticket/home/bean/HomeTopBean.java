/*
 * Model of the home top area: a hot-showing section, upcoming movies and gallery banners. The
 * helpers report which parts have content.
 */
package com.cynetor.ticket.home.bean;

import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.common.bean.BannerAdBean;
import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 首页顶部数据
 */

public class HomeTopBean extends BridgeBean {

    public HotShowListBean hotplaying; // 热映
    public List<IncomingItemBean> moviecomings;  // 待映
    public List<BannerAdBean> galleryList;  // 轮播

    public boolean hasBannerData() {
        return CollectionUtils.isNotEmpty(galleryList);
    }

    public boolean hasIncomingData() {
        return CollectionUtils.isNotEmpty(moviecomings);
    }

    /**
     * Unlike hasIncomingData, this checks only that hotplaying is non-null, so a section with an
     * empty hotMovieList still counts as having data.
     */
    public boolean hasHotShowData() {
        return hotplaying != null;
    }

    /**
     * Banner data is not considered, so a response with only galleryList entries gives false.
     */
    public boolean hasData() {
        return hasHotShowData() || hasIncomingData();
    }
}
