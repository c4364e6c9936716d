/*
 * Wraps a list of banner ads. hasBannerData lets callers ask, through CollectionUtils.isNotEmpty,
 * whether the list has entries before they read it.
 */
package com.cynetor.ticket.film.bean;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.common.bean.BannerAdBean;

import java.util.List;

public class CommendAdBanner extends MBaseBean {

  private List<BannerAdBean> advertisementList;

  public List<BannerAdBean> getAdvertisementList() {
    return advertisementList;
  }

  public void setAdvertisementList(List<BannerAdBean> advertisementList) {
    this.advertisementList = advertisementList;
  }

  public boolean hasBannerData() {
    return CollectionUtils.isNotEmpty(advertisementList);
  }
}
