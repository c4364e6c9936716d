/*
 * Actor result page: moviePersonList plus the inherited SearchSortBean paging fields.
 */
package com.cynetor.ticket.home.search.bean;

import java.util.List;

public class SearchAllActorBean extends SearchSortBean {
    public List<SearchActorBean> moviePersonList;
}
