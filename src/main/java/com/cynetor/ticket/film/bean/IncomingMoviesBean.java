/*
 * Groups upcoming films under one date string and serves as a row for a multi-type list adapter
 * through MultiItemEntity; getItemType returns whatever setItemType stored, or 0 if it was never
 * set. The nested IncomingMovieBean holds one film's details, including want-to-see state, counts
 * and cast text. Its getActors and getDirector turn null or empty values into an empty string,
 * while every other getter returns the stored value as is.
 */
package com.cynetor.ticket.film.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class IncomingMoviesBean extends MBaseBean implements MultiItemEntity {

  private String date;
  private List<IncomingMovieBean> incomingMovie;
  /**
   * The row's view type for the adapter; it is not derived from the data, so a row keeps type 0
   * unless setItemType is called.
   */
  private int itemType;

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public List<IncomingMovieBean> getIncomingMovie() {
    return incomingMovie;
  }

  public void setIncomingMovie(List<IncomingMovieBean> incomingMovie) {
    this.incomingMovie = incomingMovie;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  /**
   * One upcoming film; nesting it here lets IncomingBean hold a flat list of these alongside the
   * dated groups.
   */
  public static class IncomingMovieBean extends MBaseBean {

    private String actors;
    private String coverUrl;
    private String director;
    private String genreIds;
    private boolean mostConcerned;
    private int movieId;
    private String nameCN;
    private String productionCountry;
    private long releaseDate;
    private String shortComment;
    /**
     * year and month are separate ints next to the long releaseDate, and nothing here keeps them
     * consistent with it.
     */
    private int year;
    private boolean ticket;
    private boolean video;
    private int wantedCount;
    private int month;
    private String showType;
    /**
     * 0:未想看  1:已想看
     */
    private int wantSeeStatus;
    private int wantSeeMovieId;
    private String actorShow;
    private String directorShow;
    private String screenFeature;

    private List<String> editionIds;

    public String getScreenFeature() {
      return screenFeature;
    }

    public void setScreenFeature(String screenFeature) {
      this.screenFeature = screenFeature;
    }

    public void setEditionIds(List<String> editionIds) {
      this.editionIds = editionIds;
    }

    public int getWantSeeStatus() {
      return wantSeeStatus;
    }

    public void setWantSeeStatus(int wantSeeStatus) {
      this.wantSeeStatus = wantSeeStatus;
    }

    public int getWantSeeMovieId() {
      return wantSeeMovieId;
    }

    public void setWantSeeMovieId(int wantSeeMovieId) {
      this.wantSeeMovieId = wantSeeMovieId;
    }

    public String getCoverUrl() {
      return coverUrl;
    }

    /**
     * Null and empty actors both give "", so callers can use the result without a null check; for
     * example, null returns "" and "A, B" is returned unchanged.
     */
    public String getActors() {
      return TextUtils.isEmpty(actors) ? "" : actors;
    }

    public void setActors(String actors) {
      this.actors = actors;
    }

    public void setCoverUrl(String coverUrl) {
      this.coverUrl = coverUrl;
    }

    /**
     * Same rule as getActors: a null or empty director becomes "".
     */
    public String getDirector() {
      return TextUtils.isEmpty(director) ? "" : director;
    }

    public void setDirector(String director) {
      this.director = director;
    }

    public String getGenreIds() {
      return genreIds;
    }

    public void setGenreIds(String genreIds) {
      this.genreIds = genreIds;
    }

    public int getMonth() {
      return month;
    }

    public void setMonth(int month) {
      this.month = month;
    }

    public boolean isMostConcerned() {
      return mostConcerned;
    }

    public void setMostConcerned(boolean mostConcerned) {
      this.mostConcerned = mostConcerned;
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

    public String getProductionCountry() {
      return productionCountry;
    }

    public void setProductionCountry(String productionCountry) {
      this.productionCountry = productionCountry;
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

    public boolean isTicket() {
      return ticket;
    }

    public void setTicket(boolean ticket) {
      this.ticket = ticket;
    }

    public boolean isVideo() {
      return video;
    }

    public void setVideo(boolean video) {
      this.video = video;
    }

    public int getWantedCount() {
      return wantedCount;
    }

    public void setWantedCount(int wantedCount) {
      this.wantedCount = wantedCount;
    }

    public int getYear() {
      return year;
    }

    public void setYear(int year) {
      this.year = year;
    }

    public String getShowType() {
      return showType;
    }

    public void setShowType(String showType) {
      this.showType = showType;
    }

    /**
     * Unlike getActors, the display fields actorShow and directorShow are returned as stored, can
     * be null, and have no setters here.
     */
    public String getActorShow() {
      return actorShow;
    }

    public String getDirectorShow() {
      return directorShow;
    }
  }

  /**
   * Required by MultiItemEntity; the multi-item adapter reads it to pick the layout for this row.
   */
  @Override
  public int getItemType() {
    return itemType;
  }
}
