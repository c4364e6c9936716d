/*
 * Holds one date's film sessions at a cinema: the date value, its showtime entries, its marketing
 * activities and an offer flag, all exposed through getters only. It is Parcelable, and the Parcel
 * form carries the date and the flag.
 */
package com.cynetor.ticket.film.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;
import com.cynetor.ticket.cinema.bean.MarketingActivityBean;

import java.util.List;

public class CinemaDateFilmSessionBean extends MBaseBean implements Parcelable {

  private long date;
  private List<CinemaFilmShowTimeBean> showtimeList;
  private List<MarketingActivityBean> marketingActivityList;
  private boolean preferentialFlag;

  /**
   * Reads fields in the same order writeToParcel wrote them: the long first, then one byte where
   * any non-zero value means true.
   */
  protected CinemaDateFilmSessionBean(Parcel in) {
    date = in.readLong();
    preferentialFlag = in.readByte() != 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order must match the Parcel constructor; the flag is stored as a byte, 1 for true and 0
    // for false.
    dest.writeLong(date);
    dest.writeByte((byte) (preferentialFlag ? 1 : 0));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<CinemaDateFilmSessionBean> CREATOR = new Creator<CinemaDateFilmSessionBean>() {
    @Override
    public CinemaDateFilmSessionBean createFromParcel(Parcel in) {
      return new CinemaDateFilmSessionBean(in);
    }

    @Override
    public CinemaDateFilmSessionBean[] newArray(int size) {
      return new CinemaDateFilmSessionBean[size];
    }
  };

  public long getDate() {
    return date;
  }

  public List<CinemaFilmShowTimeBean> getShowtimeList() {
    return showtimeList;
  }

  public List<MarketingActivityBean> getMarketingActivityList() {
    return marketingActivityList;
  }

  public boolean isPreferentialFlag() {
    return preferentialFlag;
  }

}
