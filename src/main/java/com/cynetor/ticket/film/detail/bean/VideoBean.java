/*
 * Pairs a video id with its image url.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class VideoBean extends BridgeBean {
    public long videoId;
    public String imageUrl;
}
