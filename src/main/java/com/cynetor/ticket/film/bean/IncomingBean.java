/*
 * Groups upcoming films in two ways: attention is a flat list of single films, and incomingMovie
 * is a list of IncomingMoviesBean groups, each with its own date and film list.
 */
package com.cynetor.ticket.film.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class IncomingBean extends MBaseBean {

  private List<IncomingMoviesBean.IncomingMovieBean> attention;
  private List<IncomingMoviesBean> incomingMovie;

  public List<IncomingMoviesBean.IncomingMovieBean> getAttention() {
    return attention;
  }

  public void setAttention(List<IncomingMoviesBean.IncomingMovieBean> attention) {
    this.attention = attention;
  }

  public List<IncomingMoviesBean> getIncomingMovie() {
    return incomingMovie;
  }

  public void setIncomingMovie(List<IncomingMoviesBean> incomingMovie) {
    this.incomingMovie = incomingMovie;
  }
}
