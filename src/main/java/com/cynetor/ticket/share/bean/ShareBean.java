/*
 * Holds shared content: title, text, image and link, plus two wx-prefixed fields.
 */
package com.cynetor.ticket.share.bean;

import com.dravenix.base.bean.MBaseBean;

public class ShareBean extends MBaseBean {

    public String wxPath;
    public String wxUserName;
    public String title;
    public String text;
    public String image;
    public String url;
}
