/*
 * Holds one film's showing data (cover address, two ids, texts, a rating, a preferential flag and
 * a list of per-date session beans) and passes it between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the fields in the same order and with the same
 * types, because a Parcel stores no field names. The nested list is read back through
 * CinemaDateFilmSessionBean.CREATOR. In the shown code, every field except border is set only when
 * the object is read back from a Parcel.
 */
package com.cynetor.ticket.film.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * describe : 电影数据
 *
 */

public class ShowtimeFilmInfBean extends MBaseBean implements Parcelable{
    private boolean border; // 边框
    private String coverUrl;
    private int extFilmId;
    private int filmId;
    private String filmInfo;
    private String filmName;
    private boolean preferentialFlag;
    private String rating;
    private List<CinemaDateFilmSessionBean> showtimeFilmDateInf;

    /**
     * Sets only the border flag, so every other field keeps its Java default (null, 0 or false). A
     * parcel written from such an instance then carries null strings and a null list.
     */
    public ShowtimeFilmInfBean(boolean border) {
        this.border = border;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
     * only one side shifts every later read. A boolean comes back from a byte, and any nonzero
     * byte means true.
     */
    protected ShowtimeFilmInfBean(Parcel in) {
        border = in.readByte() != 0;
        coverUrl = in.readString();
        extFilmId = in.readInt();
        filmId = in.readInt();
        filmInfo = in.readString();
        filmName = in.readString();
        preferentialFlag = in.readByte() != 0;
        rating = in.readString();
        showtimeFilmDateInf = in.createTypedArrayList(CinemaDateFilmSessionBean.CREATOR);
    }

    /**
     * Lets Android rebuild single instances and arrays of this type from a Parcel, for example
     * when it is read back out of a Bundle.
     */
    public static final Creator<ShowtimeFilmInfBean> CREATOR = new Creator<ShowtimeFilmInfBean>() {
        @Override
        public ShowtimeFilmInfBean createFromParcel(Parcel in) {
            return new ShowtimeFilmInfBean(in);
        }

        @Override
        public ShowtimeFilmInfBean[] newArray(int size) {
            return new ShowtimeFilmInfBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each boolean is written as one byte, 1 for true and 0 for false, to match the read
        // side's comparison with 0.
        parcel.writeByte((byte) (border ? 1 : 0));
        parcel.writeString(coverUrl);
        parcel.writeInt(extFilmId);
        parcel.writeInt(filmId);
        parcel.writeString(filmInfo);
        parcel.writeString(filmName);
        parcel.writeByte((byte) (preferentialFlag ? 1 : 0));
        parcel.writeString(rating);
        // The list is written with a length prefix and each element's own writeToParcel; a null
        // list reads back as null.
        parcel.writeTypedList(showtimeFilmDateInf);
    }

    public boolean isBorder() {
        return border;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getExtFilmId() {
        return extFilmId;
    }

    public int getFilmId() {
        return filmId;
    }

    public String getFilmInfo() {
        return filmInfo;
    }

    public String getFilmName() {
        return filmName;
    }

    public boolean isPreferentialFlag() {
        return preferentialFlag;
    }

    public String getRating() {
        return rating;
    }

    public List<CinemaDateFilmSessionBean> getShowtimeFilmDateInf() {
        return showtimeFilmDateInf;
    }

}
