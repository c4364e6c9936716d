/*
 * Parcelable model of one feed entry (an article, video or ad, told apart by contentType) with its
 * images, display strings and two local UI flags. Gson fills the fields, and writeToParcel and the
 * Parcel constructor move it between components; the two must read and write the same fields in
 * the same order. The index helpers give null-safe access to one image.
 */
package com.cynetor.ticket.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 广场内容/资讯/视频列表
 */
public class ArticleBean extends BridgeBean implements Parcelable {
    /**
     * Possible values of contentType; nothing in this class checks that the field holds one of
     * them.
     */
    public static final int CONTENT_TYPE_ARTICLES = 1;    // 广场内容/资讯
    public static final int CONTENT_TYPE_VIDEO = 2;        // 视频
    public static final int CONTENT_TYPE_AD = 3;            // 广告

    public String articleId;        // 资讯ID
    public String title;            // 资讯题目
    public String appRecommendTag;    // app推荐语
    public int styleType;              // 版式ID
    /**
     * Gson maps the JSON key "imagesList" onto this field, so renaming the field does not change
     * the wire format.
     */
    @SerializedName("imagesList")
    public List<ArticleImageBean> images;    // 图片列表
    public int contentType;        // 内容类型
    public String author;           // 作者
    public long publishTime;        // 发布时间
    public String publishTimeShow; // 发布时间中文
    public String channelName;        // 频道名称
    public long seenCount;            // 阅读数
    public String seenCountShow;   // 阅读数中文

    //是否显示顶部推荐
    public boolean showTop = false;

    // 是否已读
    public boolean hasRead = false;

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field to one side
     * without the other shifts every later read.
     */
    protected ArticleBean(Parcel in) {
        articleId = in.readString();
        title = in.readString();
        appRecommendTag = in.readString();
        styleType = in.readInt();
        // Pairs with writeTypedList below and uses ArticleImageBean.CREATOR to rebuild each image.
        images = in.createTypedArrayList(ArticleImageBean.CREATOR);
        contentType = in.readInt();
        author = in.readString();
        publishTime = in.readLong();
        publishTimeShow = in.readString();
        channelName = in.readString();
        seenCount = in.readLong();
        seenCountShow = in.readString();
        // Booleans travel as one byte each, where any non-zero value means true.
        showTop = in.readByte() != 0;
        hasRead = in.readByte() != 0;
    }

    /**
     * Returns null when images is null or empty or the index is out of range; with two images,
     * index 1 gives the second URL and index 2 gives null.
     */
    public String getImgUrl(final int index) {
        if (images == null || images.isEmpty() || index < 0 || index >= images.size()) {
            return null;
        }
        return images.get(index).imgUrl;
    }

    /**
     * Same bounds checks as getImgUrl, but an out-of-range index yields false, so no play icon is
     * shown.
     */
    public boolean isShowPlayIcon(final int index) {
        if (images == null || images.isEmpty() || index < 0 || index >= images.size()) {
            return false;
        }
        return images.get(index).hasVideo;
    }

    public boolean isShowTop() {
        return showTop;
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setSeenCountShow(String num) {
        this.seenCountShow = num;
    }

    public long getSeenCount() {
        return seenCount;
    }

    public void setSeenCount(long count) {
        this.seenCount = count;
    }

    /**
     * Write order must match the Parcel constructor field by field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(articleId);
        dest.writeString(title);
        dest.writeString(appRecommendTag);
        dest.writeInt(styleType);
        dest.writeTypedList(images);
        dest.writeInt(contentType);
        dest.writeString(author);
        dest.writeLong(publishTime);
        dest.writeString(publishTimeShow);
        dest.writeString(channelName);
        dest.writeLong(seenCount);
        dest.writeString(seenCountShow);
        dest.writeByte((byte) (showTop ? 1 : 0));
        dest.writeByte((byte) (hasRead ? 1 : 0));
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ArticleBean> CREATOR = new Creator<ArticleBean>() {
        @Override
        public ArticleBean createFromParcel(Parcel in) {
            return new ArticleBean(in);
        }

        @Override
        public ArticleBean[] newArray(int size) {
            return new ArticleBean[size];
        }
    };
}
