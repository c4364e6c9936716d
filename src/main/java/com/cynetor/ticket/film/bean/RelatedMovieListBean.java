/*
 * Response wrapper on top of BaseCodeBean that carries a list of RelatedMovieInfoBean entries.
 */
package com.cynetor.ticket.film.bean;

import com.cynetor.ticket.common.bean.BaseCodeBean;

import java.util.List;

public class RelatedMovieListBean extends BaseCodeBean {

  public List<RelatedMovieInfoBean> movieList;

}
