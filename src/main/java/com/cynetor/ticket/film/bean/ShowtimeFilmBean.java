/*
 * Bundles a cinema's showtime data: a list of ShowtimeFilmInfBean entries, the CinemaInfoBean for
 * the cinema and a RecommendBean, and passes them through a Parcel. writeToParcel writes
 * cinemaInfo, then recommend, then the list, and the Parcel constructor reads them in that order,
 * using each nested type's class loader or CREATOR.
 */
package com.cynetor.ticket.film.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class ShowtimeFilmBean extends MBaseBean implements Parcelable {

  /**
   * Three sale-state codes, 1 to 3; they are plain int constants, and this class neither stores
   * nor checks a state itself.
   */
  public static final int TICKET_ON_SALE = 1;//在售
  public static final int TICKET_FULL_HOUSE = 2;//已满
  public static final int TICKET_HALT_SALES = 3;//暂停售票

  private List<ShowtimeFilmInfBean> showtimeFilmInf;
  private CinemaInfoBean cinemaInfo;
  private RecommendBean recommend;

  public List<ShowtimeFilmInfBean> getShowtimeFilmInf() {
    return showtimeFilmInf;
  }

  public CinemaInfoBean getCinemaInfo() {
    return cinemaInfo;
  }

  public RecommendBean getRecommend() {
    return recommend;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.cinemaInfo, flags);
    dest.writeParcelable(this.recommend, flags);
    dest.writeTypedList(this.showtimeFilmInf);
  }

  public ShowtimeFilmBean() {
  }

  /**
   * readParcelable needs the nested type's class loader to find that type's CREATOR. The read
   * order differs from the declaration order and follows writeToParcel.
   */
  protected ShowtimeFilmBean(Parcel in) {
    this.cinemaInfo = in.readParcelable(CinemaInfoBean.class.getClassLoader());
    this.recommend = in.readParcelable(RecommendBean.class.getClassLoader());
    this.showtimeFilmInf = in.createTypedArrayList(ShowtimeFilmInfBean.CREATOR);
  }

  public static final Parcelable.Creator<ShowtimeFilmBean> CREATOR = new Parcelable.Creator<ShowtimeFilmBean>() {
    @Override
    public ShowtimeFilmBean createFromParcel(Parcel source) {
      return new ShowtimeFilmBean(source);
    }

    @Override
    public ShowtimeFilmBean[] newArray(int size) {
      return new ShowtimeFilmBean[size];
    }
  };
}
