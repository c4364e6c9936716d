/*
 * Carries a single public boolean result on top of what MBaseBean provides.
 */
package com.cynetor.ticket.cinema.bean;

import com.dravenix.base.bean.MBaseBean;

public class CinemaCollectBean extends MBaseBean {
    public boolean result;
}
