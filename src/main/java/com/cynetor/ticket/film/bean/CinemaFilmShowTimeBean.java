/*
 * Plain data for one showtime in a hall: prices, start and end times, hall and screen details,
 * language version, a status code and several flags. Fields are read through getters, and
 * isNextDay is the only field with a setter in this class, so it can be changed after the object
 * is filled.
 */
package com.cynetor.ticket.film.bean;

import com.dravenix.base.bean.MBaseBean;

public class CinemaFilmShowTimeBean extends MBaseBean {
  private String cinemaPrice;
  private long endTime;
  private long expireTime;
  private int hallId;
  private String hallName;
  private String hallType;
  private String hallTypeId;
  private String languageVersion;
  private boolean preferentialFlag;
  private String realtime;
  /**
   * Prices come in two forms: cinemaPrice as text, and salesPrice and specialPrice as int; no
   * conversion between them happens here.
   */
  private int salesPrice;
  private String screenFeature;
  private String screenXId;
  private String screenXName;
  private boolean showHallType;
  private long showtimeId;
  private int specialPrice;
  private boolean through;
  private int status;
  /**
   * The getter and setter drop the "is" prefix (isNextDay(), setNextDay()), so the bean-style
   * property name is nextDay while the field is isNextDay.
   */
  private boolean isNextDay;
  private String showtimePriceShow;
  private String showtimePriceUnit;

  public String getCinemaPrice() {
    return cinemaPrice;
  }

  public long getEndTime() {
    return endTime;
  }

  public long getExpireTime() {
    return expireTime;
  }

  public int getHallId() {
    return hallId;
  }

  public String getHallName() {
    return hallName;
  }

  public String getHallType() {
    return hallType;
  }

  public String getHallTypeId() {
    return hallTypeId;
  }

  public String getLanguageVersion() {
    return languageVersion;
  }

  public boolean isPreferentialFlag() {
    return preferentialFlag;
  }

  public String getRealtime() {
    return realtime;
  }

  public int getSalesPrice() {
    return salesPrice;
  }

  public String getScreenFeature() {
    return screenFeature;
  }

  public String getScreenXId() {
    return screenXId;
  }

  public String getScreenXName() {
    return screenXName;
  }

  public boolean isShowHallType() {
    return showHallType;
  }

  public long getShowtimeId() {
    return showtimeId;
  }

  public int getSpecialPrice() {
    return specialPrice;
  }

  public String getShowtimePriceShow() {
    return showtimePriceShow;
  }

  public String getShowtimePriceUnit() {
    return showtimePriceUnit;
  }

  public int getStatus() {
    return status;
  }

  public boolean isThrough() {
    return through;
  }

  public boolean isNextDay() {
    return isNextDay;
  }

  /**
   * The only mutator in the class; it sets the value that isNextDay() returns.
   */
  public void setNextDay(boolean nextDay) {
    isNextDay = nextDay;
  }
}
