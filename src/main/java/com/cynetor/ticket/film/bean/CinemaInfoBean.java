/*
 * Describes one cinema: store id, name, address, feature tags, phone, collection state, licence
 * link, map positions, notice and discount text. The class and its nested Position type are both
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order, rebuilding the positions list through Position.CREATOR.
 */
package com.cynetor.ticket.film.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class CinemaInfoBean extends MBaseBean implements Parcelable {
  /**
   * These two codes are the values haveBeen takes; the class stores haveBeen as a plain int and
   * does not check it against them.
   */
  public static final int UN_COLLECT_CINEMA = 0;//未收藏影院
  public static final int ALREADY_COLLECT_CINEMA = 1;//已收藏影院
  /**
   * Codes for Position.type, telling which map provider a coordinate pair belongs to.
   */
  public static final int MAP_TYPE_TENCENT = 1;//腾讯地图
  public static final int MAP_TYPE_BAIDU = 2;//百度地图

  private int storeId;
  private String cinameName;
  private String address;
  private List<String> feature;
  private String phoneStr;
//  0，未收藏
//  1， 已收藏
  private int haveBeen;
  private String licenseUrl;
  private List<Position> positions;
  private String cinemaNotice;
  private String discountInfo;

  public List<Position> getPositions() {
    return positions;
  }

  public void setPositions(List<Position> positions) {
    this.positions = positions;
  }

  public String getCinemaNotice() {
    return cinemaNotice;
  }

  public String getDiscountInfo() {
    return discountInfo;
  }

  public String getLicenseUrl() {
    return licenseUrl;
  }

  public void setLicenseUrl(String licenseUrl) {
    this.licenseUrl = licenseUrl;
  }

  public int getHaveBeen() {
    return haveBeen;
  }

  public void setHaveBeen(int haveBeen) {
    this.haveBeen = haveBeen;
  }

  public int getStoreId() {
    return storeId;
  }

  public void setStoreId(int storeId) {
    this.storeId = storeId;
  }

  public String getCinameName() {
    return cinameName;
  }

  public void setCinameName(String cinameName) {
    this.cinameName = cinameName;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public List<String> getFeature() {
    return feature;
  }

  public void setFeature(List<String> feature) {
    this.feature = feature;
  }

  public String getPhoneStr() {
    return phoneStr;
  }

  public void setPhoneStr(String phoneStr) {
    this.phoneStr = phoneStr;
  }

  public CinemaInfoBean() {
  }

  /**
   * Field order here is the wire format. phoneStr is written last although it is declared earlier,
   * and the Parcel constructor must read it last too, so any new field has to go at the same
   * position in both methods.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.storeId);
    dest.writeString(this.cinameName);
    dest.writeString(this.address);
    dest.writeStringList(this.feature);
    dest.writeInt(this.haveBeen);
    dest.writeString(this.licenseUrl);
    // positions is written as a typed list of Position, so reading it back needs Position.CREATOR.
    dest.writeTypedList(this.positions);
    dest.writeString(this.cinemaNotice);
    dest.writeString(this.discountInfo);
    dest.writeString(this.phoneStr);
  }

  /**
   * Mirrors writeToParcel field by field; createStringArrayList and createTypedArrayList build new
   * lists from the Parcel, and a list that was written as null comes back as null.
   */
  protected CinemaInfoBean(Parcel in) {
    this.storeId = in.readInt();
    this.cinameName = in.readString();
    this.address = in.readString();
    this.feature = in.createStringArrayList();
    this.haveBeen = in.readInt();
    this.licenseUrl = in.readString();
    this.positions = in.createTypedArrayList(Position.CREATOR);
    this.cinemaNotice = in.readString();
    this.discountInfo = in.readString();
    this.phoneStr = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<CinemaInfoBean> CREATOR = new Creator<CinemaInfoBean>() {
    @Override
    public CinemaInfoBean createFromParcel(Parcel in) {
      return new CinemaInfoBean(in);
    }

    @Override
    public CinemaInfoBean[] newArray(int size) {
      return new CinemaInfoBean[size];
    }
  };

  /**
   * One map coordinate for the cinema; a cinema can carry several of these, each tagged with a map
   * type.
   */
  public static class Position extends MBaseBean implements Parcelable {
    private double lat;//纬度
    private double lon;//经度
    private int type;//positions的type：1代表腾讯地图，2代表百度地图

    public double getLat() {
      return lat;
    }

    public void setLat(double lat) {
      this.lat = lat;
    }

    public double getLon() {
      return lon;
    }

    public void setLon(double lon) {
      this.lon = lon;
    }

    public int getType() {
      return type;
    }

    public void setType(int type) {
      this.type = type;
    }

    /**
     * Writes lat, lon, then type; the Parcel constructor below reads them in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeDouble(this.lat);
      dest.writeDouble(this.lon);
      dest.writeInt(this.type);
    }

    /**
     * No-argument constructor, separate from the Parcel one, for building a Position by hand with
     * the setters.
     */
    public Position() {
    }

    protected Position(Parcel in) {
      this.lat = in.readDouble();
      this.lon = in.readDouble();
      this.type = in.readInt();
    }

    @Override
    public int describeContents() {
      return 0;
    }

    public static final Creator<Position> CREATOR = new Creator<Position>() {
      @Override
      public Position createFromParcel(Parcel in) {
        return new Position(in);
      }

      @Override
      public Position[] newArray(int size) {
        return new Position[size];
      }
    };
  }

}
