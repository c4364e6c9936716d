/*
 * Holds a cinema's promotion, a slogan and an activity detail string, and implements Parcelable so
 * it can be passed in a Bundle. writeToParcel writes the two strings, and the Parcel constructor
 * reads them back in the same order. CREATOR lets the framework rebuild single objects and arrays
 * from a Parcel.
 */
package com.cynetor.ticket.cinema.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 影院的优惠活动：标语和活动详情地址。通过 Bundle 传给优惠活动弹框，所以是 Parcelable。
 */
public class MarketingActivityBean extends BridgeBean implements Parcelable {
    private String slogan;
    private String activityDetail;

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getActivityDetail() {
        return activityDetail;
    }

    public void setActivityDetail(String activityDetail) {
        this.activityDetail = activityDetail;
    }

    public MarketingActivityBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, slogan first. Reordering only one side
     * would put each value into the other field.
     */
    protected MarketingActivityBean(Parcel in) {
        this.slogan = in.readString();
        this.activityDetail = in.readString();
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.slogan);
        dest.writeString(this.activityDetail);
    }

    public static final Creator<MarketingActivityBean> CREATOR = new Creator<MarketingActivityBean>() {
        @Override
        public MarketingActivityBean createFromParcel(Parcel source) {
            return new MarketingActivityBean(source);
        }

        @Override
        public MarketingActivityBean[] newArray(int size) {
            return new MarketingActivityBean[size];
        }
    };
}
