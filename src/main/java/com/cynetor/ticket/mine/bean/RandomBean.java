/*
 * Stores a title and text with a type flag and a parameter count, and can be written to a Parcel.
 * The public constructor sets only title and text, so type stays TYPE_NO_PARAM (0) and paramCount
 * stays 0 until their setters run. title is read-only after construction, and text has only a
 * getter.
 */
package com.cynetor.ticket.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynetor.ticket.domain.BridgeBean;

public class RandomBean extends BridgeBean implements Parcelable {
    public static final Creator<RandomBean> CREATOR = new Creator<RandomBean>() {

        @Override
        public RandomBean createFromParcel(Parcel source) {
            return new RandomBean(source);
        }

        @Override
        public RandomBean[] newArray(int size) {
            return new RandomBean[size];
        }
    };

    /**
     * 随机类型   0:不包含参数   1：包含参数
     */
    public static final int TYPE_NO_PARAM  = 0;
    public static final int TYPE_HAS_PARAM = 1;


    public String getText() {
        return text;
    }

    private String text;

    private String  title;
    /**
     * Meant to hold TYPE_NO_PARAM or TYPE_HAS_PARAM, but setType stores any int unchecked.
     */
    private int type;//0:不包含参数  1：包含参数

    /**
     * Defaults to 0; setParamCount accepts any int, including negatives.
     */
    private int paramCount;

    public int getParamCount() {
        return paramCount;
    }

    public void setParamCount(int paramCount) {
        this.paramCount = paramCount;
    }

    /**
     * Either argument may be null, since writeString and readString carry null through a Parcel.
     */
    public RandomBean(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads text, then title, then type, then paramCount, matching writeToParcel; keep both sides in step.
     */
    protected RandomBean(Parcel in) {
        this.text = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.paramCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.paramCount);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }


    public String getTitle() {
        return title;
    }
}
