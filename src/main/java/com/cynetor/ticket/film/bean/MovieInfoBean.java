/*
 * Public-field data for one film card: id, name, edition, ticket type, want-to-see count as a long
 * and as display text, cover, date text, video flag, want status and cast text.
 */
package com.cynetor.ticket.film.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class MovieInfoBean extends BridgeBean {
  public long movieId;
  public String movieName;
  /**
   * 电影版本
   */
  public String editionName;
  /**
   * 1-购票  2-预售
   */
  public int ticketType;
  public long wantSeeCount;
  public String wantSeeCountShow;
  public String coverUrl;
  public String dateShow;
  public String screenFeature;
  /**
   * 是否有视频
   */
  public int hasVideo;
  /**
   * 想看状态  0-未想看  1-已想看
   */
  public int wantStatus;
  public String actorShow;
  public String directorShow;
}
