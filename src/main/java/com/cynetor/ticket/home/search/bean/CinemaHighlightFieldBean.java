/*
 * Holds highlighted fragments of a cinema's address and name as string lists and moves them
 * through an Android Parcel. writeToParcel and the Parcel constructor must handle the two lists in
 * the same order: address, then cinameName.
 */
package com.cynetor.ticket.home.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class CinemaHighlightFieldBean extends BridgeBean implements Parcelable {
    public List<String> address;
    public List<String> cinameName;

    /**
     * Reads the lists in exactly the order writeToParcel wrote them. Swapping either side would
     * put address fragments into cinameName.
     */
    protected CinemaHighlightFieldBean(Parcel in) {
        address = in.createStringArrayList();
        cinameName = in.createStringArrayList();
    }

    //实现Creator 指定这个bean的解析内容
    public static final Creator<CinemaHighlightFieldBean> CREATOR = new Creator<CinemaHighlightFieldBean>() {
        @Override
        public CinemaHighlightFieldBean createFromParcel(Parcel in) {
            return new CinemaHighlightFieldBean(in);
        }

        //指定大小
        @Override
        public CinemaHighlightFieldBean[] newArray(int size) {
            return new CinemaHighlightFieldBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    //定义要写入字节流的数据
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(address);
        parcel.writeStringList(cinameName);
    }
}
