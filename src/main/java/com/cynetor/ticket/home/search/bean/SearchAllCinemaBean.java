/*
 * Cinema result page: merchantStoreList and maxDisTotalCount plus the inherited SearchSortBean
 * fields.
 */
package com.cynetor.ticket.home.search.bean;

import java.util.List;

public class SearchAllCinemaBean extends SearchSortBean {
    public int maxDisTotalCount;
    public List<SearchCinemaBean> merchantStoreList;
}
