/*
 * Holds one film for a hot-film listing: names, cover images, cast text, rating, release date,
 * edition names, a ticket type code and flags for offers and video. Every field except actorShow
 * and directorShow has both a getter and a setter; those two are read-only here. toString lists
 * every field by name.
 */
package com.cynetor.ticket.film.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class HotMovieBean extends MBaseBean {
  /**
   * 票务类型
   */
  public static final int BUY_TICKET = 1;
  /**
   * Two ticket-type codes, 1 and 2; this class stores ticket as a plain int and does not test it
   * against them.
   */
  public static final int PRE_TICKET = 2;

  private String activityDesc;
  private String screenFeature;

  private String actors;
  private String coverUrl;
  private String horizontalCoverUrl;
  private int movieId;
  private String nameCN;
  private boolean preferentialFlag;
  private String rating;
  /**
   * A raw long; this class never formats it as a date.
   */
  private long releaseDate;
  private String shortComment;
  private int ticket;
  private boolean video;
  /**
   * wantedCount is a String here, while IncomingMovieBean stores its count as an int, so the two
   * cannot be compared without parsing.
   */
  private String wantedCount;
  /**
   * Stays null if it is never set, and toString then prints null for it.
   */
  private List<String> editionNames;
  private String actorShow;
  private String directorShow;

  public String getScreenFeature() {
    return screenFeature;
  }

  public void setScreenFeature(String screenFeature) {
    this.screenFeature = screenFeature;
  }

  public String getActivityDesc() {
    return activityDesc;
  }

  public void setActivityDesc(String activityDesc) {
    this.activityDesc = activityDesc;
  }

  public String getActors() {
    return actors;
  }

  public void setActors(String actors) {
    this.actors = actors;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  public String getHorizontalCoverUrl() {
    return horizontalCoverUrl;
  }

  public void setHorizontalCoverUrl(String horizontalCoverUrl) {
    this.horizontalCoverUrl = horizontalCoverUrl;
  }

  public int getMovieId() {
    return movieId;
  }

  public void setMovieId(int movieId) {
    this.movieId = movieId;
  }

  public String getNameCN() {
    return nameCN;
  }

  public void setNameCN(String nameCN) {
    this.nameCN = nameCN;
  }

  public boolean isPreferentialFlag() {
    return preferentialFlag;
  }

  public void setPreferentialFlag(boolean preferentialFlag) {
    this.preferentialFlag = preferentialFlag;
  }

  public String getRating() {
    return rating;
  }

  public void setRating(String rating) {
    this.rating = rating;
  }

  public long getReleaseDate() {
    return releaseDate;
  }

  public void setReleaseDate(long releaseDate) {
    this.releaseDate = releaseDate;
  }

  public String getShortComment() {
    return shortComment;
  }

  public void setShortComment(String shortComment) {
    this.shortComment = shortComment;
  }

  public int getTicket() {
    return ticket;
  }

  public void setTicket(int ticket) {
    this.ticket = ticket;
  }

  public boolean isVideo() {
    return video;
  }

  public void setVideo(boolean video) {
    this.video = video;
  }

  public String getWantedCount() {
    return wantedCount;
  }

  public void setWantedCount(String wantedCount) {
    this.wantedCount = wantedCount;
  }

  public List<String> getEditionNames() {
    return editionNames;
  }

  public void setEditionNames(List<String> editionNames) {
    this.editionNames = editionNames;
  }

  public String getActorShow() {
    return actorShow;
  }

  public String getDirectorShow() {
    return directorShow;
  }

  /**
   * Builds the string by concatenation. String fields are wrapped in single quotes and null ones
   * print as 'null', while ints, booleans, the long date and the list print bare. For example,
   * movieId 12 with a null rating gives "..., movieId=12, ..., rating='null', ...".
   */
  @Override
  public String toString() {
    return "HotMovieBean{" +
        "activityDesc='" + activityDesc + '\'' +
        ", screenFeature='" + screenFeature + '\'' +
        ", actors='" + actors + '\'' +
        ", coverUrl='" + coverUrl + '\'' +
        ", horizontalCoverUrl='" + horizontalCoverUrl + '\'' +
        ", movieId=" + movieId +
        ", nameCN='" + nameCN + '\'' +
        ", preferentialFlag=" + preferentialFlag +
        ", rating='" + rating + '\'' +
        ", releaseDate=" + releaseDate +
        ", shortComment='" + shortComment + '\'' +
        ", ticket=" + ticket +
        ", video=" + video +
        ", wantedCount='" + wantedCount + '\'' +
        ", editionNames=" + editionNames +
        ", actorShow='" + actorShow + '\'' +
        ", directorShow='" + directorShow + '\'' +
        '}';
  }
}
