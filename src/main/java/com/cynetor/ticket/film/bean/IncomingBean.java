package com.cynetor.ticket.film.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * Upcoming-films payload. incomingMovie holds groups, and each group has its own list of films.
 * attention is a separate list.
 */
public class IncomingBean extends MBaseBean {

  private List<IncomingAttentionBean> attention;
  private List<IncomingMoviesBean> incomingMovie;

  public List<IncomingAttentionBean> getAttention() {
    return attention;
  }

  public void setAttention(List<IncomingAttentionBean> attention) {
    this.attention = attention;
  }

  public List<IncomingMoviesBean> getIncomingMovie() {
    return incomingMovie;
  }

  public void setIncomingMovie(List<IncomingMoviesBean> incomingMovie) {
    this.incomingMovie = incomingMovie;
  }
}
