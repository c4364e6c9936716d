/*
 * Plain data holder: three private ShareContent fields, one per platform, each with its own title,
 * desc, img and url, plus public bizCode and bizMsg; there is no logic, and any platform may be
 * null when unset.
 */
package com.cynetor.ticket.share.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * 分享内容：各平台（微信、QQ、微博）各自的标题、描述、图片和链接
 */
public class ShareMovieBean extends MBaseBean {
    /**
     * Public fields with no accessors, unlike the private platform fields below; this class gives
     * their values no meaning.
     */
    public int bizCode;
    public String bizMsg;
    private ShareContent weixin;
    private ShareContent qq;
    private ShareContent weibo;

    public ShareContent getWeixin() {
        return weixin;
    }

    public void setWeixin(ShareContent weixin) {
        this.weixin = weixin;
    }

    public ShareContent getQq() {
        return qq;
    }

    public void setQq(ShareContent qq) {
        this.qq = qq;
    }

    public ShareContent getWeibo() {
        return weibo;
    }

    public void setWeibo(ShareContent weibo) {
        this.weibo = weibo;
    }

    /**
     * Static nested, so a ShareContent can be created without a ShareMovieBean; all four fields
     * are Strings stored as given.
     */
    public static class ShareContent extends MBaseBean {
        private String title;
        private String desc;
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
