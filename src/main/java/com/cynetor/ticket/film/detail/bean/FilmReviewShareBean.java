/*
 * Carries the film and comment fields used to share a review, including cover, Chinese and English
 * names, user name, date, score string and business status.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class FilmReviewShareBean extends BridgeBean {

    public String coverUrl;
    public String nameCN;
    public String commentContent;
    public String nameEN;
    public String commentUserName;
    public long commentDate;
    public String commentScore;
    public int bizCode;
    public String bizMsg;
}
