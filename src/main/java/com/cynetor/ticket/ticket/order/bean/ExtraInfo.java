/*
 * Data holder for one markup item on a sub-order: its id, product id and name, a group id, the
 * markup count and its image list.
 */
package com.cynetor.ticket.ticket.order.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class ExtraInfo extends MBaseBean {
    /**
     * 秒杀id
     */
    public long extraPriceId;
    /**
     * 加价商品id
     */
    public String productId;
    /**
     * 商品名称
     */
    public String productName;
    /**
     * 商品加价信息
     */
    public String groupId;
    /**
     * 商品加价数目
     */
    public int extraNum;
    /**
     * 商品加价图片
     */
    public List<SnackImage> productImageList;
}
