/*
 * Holds a video section's title, count text and list of VideoBean entries.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class VideoInfoBean extends BridgeBean {
    public String videoInfoTitle;
    public String videoCountShow;
    public List<VideoBean> videoList;
}
