/*
 * Data holder for one article's detail page: the id, title, body and author, the channel and its
 * fallback type label, the publish time, the comment switch and the article's images. Every field
 * holds its value as received, with no conversion or checking.
 */
package com.cynetor.ticket.information.bean;

import com.cynetor.ticket.domain.BaseDataBean;

import java.util.List;

/**
 * 文章详情
 */
public class ArticleDetailBean extends BaseDataBean {
    /**
     * Long id, 0 when never set.
     */
    private long articleId;
    private String title;
    /**
     * The body is kept as one string, exactly as received.
     */
    private String content;
    private String author;
    /**
     * 发布渠道，为空时显示 channelType
     */
    private String channel;
    private String channelType;
    /**
     * Raw long value, 0 when never set; no unit conversion or formatting is done here.
     */
    private long publishTime;
    /**
     * 是否允许评论
     */
    private boolean needRemark;
    /**
     * Reuses ArticleDetailPhotoShowBean.ImagesBean, so each entry is an img string plus its desc.
     * The list is null when never set.
     */
    private List<ArticleDetailPhotoShowBean.ImagesBean> imageList;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public boolean isNeedRemark() {
        return needRemark;
    }

    public void setNeedRemark(boolean needRemark) {
        this.needRemark = needRemark;
    }

    public List<ArticleDetailPhotoShowBean.ImagesBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ArticleDetailPhotoShowBean.ImagesBean> imageList) {
        this.imageList = imageList;
    }
}
