/*
 * Public-field data for one hot film on top of BridgeBean: id, name, cover, screen feature,
 * ticket, offer and video codes, edition, and display text for rating, director and cast.
 */
package com.cynetor.ticket.film.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class HotMovieInfoBean extends BridgeBean {

  public String activityDesc;
  public String coverUrl;
  public long movieId;
  public String movieName;
  public String screenFeature;
  /**
   * 1-购票  2-预售
   */
  public int ticketType;
  public int preferentialType;
  /**
   * 是否有视频
   */
  public int hasVideo;
  /**
   * 版本
   */
  public String editionName;
  public String ratingShow;
  public String directorShow;
  public String actorShow;

}
