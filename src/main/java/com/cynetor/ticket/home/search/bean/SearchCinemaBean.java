/*
 * Describes one cinema search result, its straight-line distance from the user, and its transfer
 * through an Android Parcel. getDistance measures from localLatLng to the server's coordinates.
 * When the server location is missing it returns a huge value instead, so ascending distance sorts
 * in CinemaSorter put such cinemas last. The Parcel constructor and writeToParcel must keep the
 * same field order.
 */
package com.cynetor.ticket.home.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class SearchCinemaBean extends BridgeBean implements Parcelable {

    public String address;
    public double baiduLatitude;
    public double baiduLongitude;
    public String cinameName;
    public int cinemaId;
    public List<String> featureFacNames;
    //默认是0 关注为1
    public int hasFavourite;
    public String limitPrice;
    public CinemaHighlightFieldBean highlightField;

    /**
     * getDistance measures from this point, so it should hold the user's position before distances
     * are compared.
     */
    public LatLng localLatLng;
    public double distance;

    protected SearchCinemaBean(Parcel in) {
        cinemaId = in.readInt();
        address = in.readString();
        baiduLatitude = in.readDouble();
        baiduLongitude = in.readDouble();
        cinameName = in.readString();
        hasFavourite = in.readInt();
        limitPrice = in.readString();
        highlightField = in.readParcelable(CinemaHighlightFieldBean.class.getClassLoader());
        featureFacNames = in.createStringArrayList();
        localLatLng = in.readParcelable(LatLng.class.getClassLoader());
        distance = in.readDouble();
    }

    //实现Creator 指定这个bean的解析内容
    public static final Creator<SearchCinemaBean> CREATOR = new Creator<SearchCinemaBean>() {
        @Override
        public SearchCinemaBean createFromParcel(Parcel in) {
            return new SearchCinemaBean(in);
        }

        //指定大小
        @Override
        public SearchCinemaBean[] newArray(int size) {
            return new SearchCinemaBean[size];
        }
    };

    /**
     * A coordinate of exactly 0 on either axis counts as missing. A cinema at latitude 31.2 and
     * longitude 0 is therefore treated as having no location.
     */
    public boolean invalidServerLocation() {
        return baiduLatitude == 0 || baiduLongitude == 0;
    }
    /**
     * 直线距离
     * @return (单位: 千米)
     */
    public double getDistance() {
        if (invalidServerLocation()) {
            // Integer.MAX_VALUE, about 2.1 billion kilometres, exceeds any real distance, so these
            // cinemas sort after all located ones in ascending order.
            return Integer.MAX_VALUE;
        } else {
            // DistanceUtil returns metres, so dividing by 1000 turns 2500 metres into 2.5
            // kilometres.
            double distance = DistanceUtil.getDistance(localLatLng, new LatLng(baiduLatitude, baiduLongitude)) / 1000;
            return distance;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    //定义要写入字节流的数据
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must mirror the Parcel constructor: cinemaId, address, both coordinates,
        // name, favourite flag, price, highlight, facilities, local position, distance.
        parcel.writeInt(this.cinemaId);
        parcel.writeString(this.address);
        parcel.writeDouble(this.baiduLatitude);
        parcel.writeDouble(this.baiduLongitude);
        parcel.writeString(this.cinameName);
        parcel.writeInt(this.hasFavourite);
        parcel.writeString(this.limitPrice);
        parcel.writeParcelable(this.highlightField, i);
        parcel.writeStringList(this.featureFacNames);
        parcel.writeParcelable(this.localLatLng, i);
        parcel.writeDouble(this.distance);
    }
}
