/*
 * One photo category: the int type value and the display name for its tab on the photo list page.
 */
package com.cynetor.ticket.film.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * 图片类型：类型值和名称，图片列表页的一个标签
 */
public class PhotoType extends MBaseBean {
    private int type;
    private String typeName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
