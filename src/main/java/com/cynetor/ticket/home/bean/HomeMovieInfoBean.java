/*
 * Response model for the hot and upcoming movie sections, and the helpers report whether each
 * section has entries to show.
 */
package com.cynetor.ticket.home.bean;

import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.common.bean.BaseCodeBean;

/**
 * 热映和待映列表
 */
public class HomeMovieInfoBean extends BaseCodeBean {
    public HotShowListBean hotMovieInfo;
    public IncomingListBean incomingMovieInfo;

    /**
     * A section counts only when its holder is non-null and its inner list is non-empty; a holder
     * with an empty list gives false.
     */
    public boolean hasHotData() {
        return hotMovieInfo != null && CollectionUtils.isNotEmpty(hotMovieInfo.hotMovieList);
    }

    public boolean hasIncomingData() {
        return incomingMovieInfo != null && CollectionUtils.isNotEmpty(incomingMovieInfo.incomingMovieList);
    }

    /**
     * True if either section has data, so the screen needs only one section with entries.
     */
    public boolean hasData() {
        return hasHotData() || hasIncomingData();
    }
}
