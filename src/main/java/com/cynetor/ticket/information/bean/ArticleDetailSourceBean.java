/*
 * Holds one public source string on top of the BridgeBean base.
 */
package com.cynetor.ticket.information.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class ArticleDetailSourceBean extends BridgeBean {
    public String source;
}
