/*
 * Holds one image entry: its numeric id and its URL.
 */
package com.cynetor.ticket.ticket.order.bean;

import com.dravenix.base.bean.MBaseBean;

public class SnackImage extends MBaseBean {
    /**
     * 图片ID
     */
    public long imageId;
    /**
     * 图片地址
     */
    public String imageUrl;
}
