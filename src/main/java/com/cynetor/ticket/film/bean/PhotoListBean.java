/*
 * Data holder for a film's photo list: one PhotoAll wraps the type tabs and, separately, the
 * photos grouped by an int type value.
 */
package com.cynetor.ticket.film.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * 影片图片列表：全部类型，以及按类型分组的图片
 */
public class PhotoListBean extends MBaseBean {
    private PhotoAll photoAll;

    public PhotoAll getPhotoAll() {
        return photoAll;
    }

    public void setPhotoAll(PhotoAll photoAll) {
        this.photoAll = photoAll;
    }

    /**
     * The two lists are independent of each other; the int type value that both entry kinds carry
     * is the only key they share.
     */
    public static class PhotoAll extends MBaseBean {
        /**
         * Tab entries, each with a type value and its display name; null when never set.
         */
        private List<PhotoType> photoTypes;
        /**
         * One entry per type, each holding that type's photos; null when never set.
         */
        private List<PhotoGroup> photoGroups;

        public List<PhotoType> getPhotoTypes() {
            return photoTypes;
        }

        public void setPhotoTypes(List<PhotoType> photoTypes) {
            this.photoTypes = photoTypes;
        }

        public List<PhotoGroup> getPhotoGroups() {
            return photoGroups;
        }

        public void setPhotoGroups(List<PhotoGroup> photoGroups) {
            this.photoGroups = photoGroups;
        }

        /**
         * 一个类型下的图片
         */
        public static class PhotoGroup extends MBaseBean {
            private int type;
            private List<PhotoBean> photos;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public List<PhotoBean> getPhotos() {
                return photos;
            }

            public void setPhotos(List<PhotoBean> photos) {
                this.photos = photos;
            }
        }
    }
}
