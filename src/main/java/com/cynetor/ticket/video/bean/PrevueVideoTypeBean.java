/*
 * Response model listing trailer categories, each TypeItem pairing a numeric typeId with a display
 * name. TypeItem is Serializable, so it can go into a Bundle.
 */
package com.cynetor.ticket.video.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;
import java.util.List;

public class PrevueVideoTypeBean extends MBaseBean {
    public int bizCode;
    public String bizMsg;
    public List<TypeItem> videoTypes;

    public static class TypeItem extends MBaseBean implements Serializable {
        public int typeId;
        public String typeName;
    }
}
