/*
 * Data holder for an article's image set; its ImagesBean is also the entry type of
 * ArticleDetailBean.imageList.
 */
package com.cynetor.ticket.information.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 文章详情中的图集
 */
public class ArticleDetailPhotoShowBean extends BridgeBean {
    /**
     * Public field with no accessors, read and written directly; null when never set.
     */
    public List<ImagesBean> images;

    public static class ImagesBean extends BridgeBean {
        private String img;
        private String desc;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
