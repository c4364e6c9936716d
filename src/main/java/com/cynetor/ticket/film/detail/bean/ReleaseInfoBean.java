/*
 * Holds a release section title and a list of release location and date pairs, and both classes
 * can travel through an Android Parcel. Writing and reading must keep the same field order: the
 * title first, then the typed item list, which is rebuilt with the item CREATOR.
 */
package com.cynetor.ticket.film.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class ReleaseInfoBean extends BridgeBean implements Parcelable {

    public String releaseTitle;
    public List<ReleaseInfoBean.ReleaseItemBean> releaseList;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value.
     */
    protected ReleaseInfoBean(Parcel in) {
        releaseTitle = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        releaseList = in.createTypedArrayList(ReleaseItemBean.CREATOR);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(releaseTitle);
        dest.writeTypedList(releaseList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR for the system to rebuild instances and arrays.
     */
    public static final Creator<ReleaseInfoBean> CREATOR = new Creator<ReleaseInfoBean>() {
        @Override
        public ReleaseInfoBean createFromParcel(Parcel in) {
            return new ReleaseInfoBean(in);
        }

        @Override
        public ReleaseInfoBean[] newArray(int size) {
            return new ReleaseInfoBean[size];
        }
    };

    public static class ReleaseItemBean extends BridgeBean implements Parcelable {
        public String releaseLocation;
        public String releaseDate;

        /**
         * Reads location before date, matching the write order below.
         */
        protected ReleaseItemBean(Parcel in) {
            releaseLocation = in.readString();
            releaseDate = in.readString();
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(releaseLocation);
            dest.writeString(releaseDate);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ReleaseItemBean> CREATOR = new Creator<ReleaseItemBean>() {
            @Override
            public ReleaseItemBean createFromParcel(Parcel in) {
                return new ReleaseItemBean(in);
            }

            @Override
            public ReleaseItemBean[] newArray(int size) {
                return new ReleaseItemBean[size];
            }
        };
    }
}
