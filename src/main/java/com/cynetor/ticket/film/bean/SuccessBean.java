/*
 * Holds a like count, its display text, and a business code and message, all as public strings.
 */
package com.cynetor.ticket.film.bean;

import com.dravenix.base.bean.MBaseBean;

public class SuccessBean extends MBaseBean {

    /**
     * likeNum : 点赞数
     * likeNumShow : 点赞数文案
     */

    public String likeNum;
    public String likeNumShow;
    public String bizCode;
    public String bizMsg;
}
