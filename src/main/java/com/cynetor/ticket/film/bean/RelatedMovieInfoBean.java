/*
 * Public-field data for one related film: cover, id, names, ticket type, rating, want-to-see count
 * as text and as a number, actors, release text and video flag.
 */
package com.cynetor.ticket.film.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class RelatedMovieInfoBean extends BridgeBean {

  public String coverUrl;
  public long movieId;
  public String movieName;
  /**
   * 电影英文名
   */
  public String movieNameEn;
  /**
   * 1-购票  2-预售
   */
  public int ticketType;
  public String rating;
  /**
   * 想看人数
   */
  public String wantSeeCount;
  public int wantSeeNumber;
  /**
   * 演员
   */
  public String actors;
  /**
   * 上映时间
   */
  public String releaseDesc;
  /**
   * 是否有视频 0-没有 1-有
   */
  public int hasVideo;

}
