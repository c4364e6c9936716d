/*
 * Holds a single title string and implements Parcelable so it can be passed in intents and
 * bundles.
 */
package com.cynetor.ticket.film.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

/**
 * 影院排期页的推荐语
 */
public class RecommendBean extends MBaseBean implements Parcelable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RecommendBean() {
    }

    /**
     * Reads back exactly what writeToParcel writes, in the same order. A new field must be added
     * to both methods at the same position, or later reads get the wrong values.
     */
    protected RecommendBean(Parcel in) {
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * parcel.
     */
    public static final Creator<RecommendBean> CREATOR = new Creator<RecommendBean>() {
        @Override
        public RecommendBean createFromParcel(Parcel source) {
            return new RecommendBean(source);
        }

        @Override
        public RecommendBean[] newArray(int size) {
            return new RecommendBean[size];
        }
    };
}
