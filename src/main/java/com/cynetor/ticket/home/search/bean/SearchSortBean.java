/*
 * Fields every category result page shares: business code and message, the hasMore flag, order,
 * title and totalShow.
 */
package com.cynetor.ticket.home.search.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class SearchSortBean extends BridgeBean {

    public int bizCode;
    public String bizMsg;
    public boolean hasMore;
    public int order;
    public String title;
    public String totalShow;
}
