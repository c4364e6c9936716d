/*
 * Holds a picture section's title, count text and list of picture strings.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class PhotoInfoBean extends BridgeBean {
    public String pictureInfoTitle;
    public String pictureCountShow;
    public List<String> pictureList;
}
