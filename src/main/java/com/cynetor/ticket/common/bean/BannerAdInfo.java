/*
 * Read-only view of a banner ad: URL, tag, link data, background color and title.
 */
package com.cynetor.ticket.common.bean;

public interface BannerAdInfo {
    String getUrl();

    String getAdvTag();

    String getApplinkData();

    String getBgColor();

    String getTitle();
}
