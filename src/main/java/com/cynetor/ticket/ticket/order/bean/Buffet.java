/*
 * Data holder for one combo product on a sub-order: its id, full and short names, description,
 * pickup address, best-seller flag and image link.
 */
package com.cynetor.ticket.ticket.order.bean;

import com.dravenix.base.bean.MBaseBean;

public class Buffet extends MBaseBean {
    /**
     * 商品ID
     */
    public long commodityId;
    /**
     * 商品名称
     */
    public String name;
    /**
     * 商品短描述
     */
    public String shortName;
    /**
     * 商品描述
     */
    public String desc;
    /**
     * 领取地址
     */
    public String claimAddress;
    /**
     * 是否为爆款商品
     */
    public boolean bestSell;
    /**
     * 套餐图片链接
     */
    public String imagePath;
}
