/*
 * Links a comment to related movies through a list of movie ids and a display text.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class RelationInfoBean extends BridgeBean {
    public List<Long> movieIdList;
    public String relationText;

}
