/*
 * Parcelable model of one article image, holding its URL and whether it is a video cover. It is
 * written and read as a nested typed list inside ArticleBean.
 */
package com.cynetor.ticket.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynetor.ticket.domain.BridgeBean;

public class ArticleImageBean extends BridgeBean implements Parcelable {
    public String imgUrl;      // 图片地址（视频封面图、文章的封面或配图)
    public boolean hasVideo;    // 是否是视频封面

    /**
     * The string comes first and the flag byte second; the Parcel constructor reads them in this
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeByte((byte) (hasVideo ? 1 : 0));
    }

    public static final Creator<ArticleImageBean> CREATOR = new Creator<ArticleImageBean>() {
        @Override
        public ArticleImageBean createFromParcel(Parcel in) {
            return new ArticleImageBean(in);
        }

        @Override
        public ArticleImageBean[] newArray(int size) {
            return new ArticleImageBean[size];
        }
    };

    /**
     * Public no-argument constructor, alongside the protected one used by CREATOR.
     */
    public ArticleImageBean() {
    }

    /**
     * A non-zero byte means hasVideo is true.
     */
    protected ArticleImageBean(Parcel in) {
        imgUrl = in.readString();
        hasVideo = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
