/*
 * Response wrapper on top of BaseCodeBean that carries the hot-film list as HotMovieInfoBean
 * entries.
 */
package com.cynetor.ticket.film.bean;

import com.cynetor.ticket.common.bean.BaseCodeBean;

import java.util.List;

public class HotMovieListBean extends BaseCodeBean {

  public List<HotMovieInfoBean> hotMovieList;

}
