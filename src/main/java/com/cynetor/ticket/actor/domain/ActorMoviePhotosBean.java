/*
 * Holds an actor's photos grouped by category: the outer bean carries a list of PhotoType entries,
 * and each entry pairs a category name with its photo strings. ActorMoviePhotosActivity builds one
 * tab for each entry.
 */
package com.cynetor.ticket.actor.domain;

import com.cynetor.ticket.domain.BaseDataBean;

import java.util.List;

public class ActorMoviePhotosBean extends BaseDataBean {

    /**
     * Has no initializer, so it stays null until setTypeList is called.
     */
    private List<PhotoType> typeList;

    public List<PhotoType> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<PhotoType> typeList) {
        this.typeList = typeList;
    }

    /**
     * ActorMoviePhotosActivity uses name both as the tab title and as the key it passes to
     * getPhotoUrls.
     */
    public static class PhotoType {
        private String name;
        private List<String> photos;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }
    }
}
