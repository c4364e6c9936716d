/*
 * A photo entry with an id and an image URL. It is Serializable with a fixed serialVersionUID, and
 * the photoId field is exposed as the id property through getId and setId.
 */
package com.cynetor.ticket.film.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

public class PhotoBean extends MBaseBean implements Serializable {
  private static final long serialVersionUID = -3354764498594138703L;
  private String photoId;
  private String image;

  public PhotoBean() {
    super();
  }

  public PhotoBean(String id, String imgUrl, int imgType) {
    super();
    this.photoId = id;
    this.image = imgUrl;
  }

  public String getId() {
    return photoId;
  }

  public void setId(String id) {
    this.photoId = id;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

}
