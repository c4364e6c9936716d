/*
 * Carries one boolean result on top of whatever fields BaseDataBean provides.
 */
package com.cynetor.ticket.film.bean;

import com.cynetor.ticket.domain.BaseDataBean;

public class WannaBean extends BaseDataBean {
    public boolean result;
}
