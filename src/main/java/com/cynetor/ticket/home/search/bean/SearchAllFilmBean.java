/*
 * Film result page: movieList plus the inherited SearchSortBean paging fields.
 */
package com.cynetor.ticket.home.search.bean;

import java.util.List;

public class SearchAllFilmBean extends SearchSortBean {
    public List<SearchFilmBean> movieList;
}
