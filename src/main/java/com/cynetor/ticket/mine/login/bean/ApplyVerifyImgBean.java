/*
 * Data holder for an image URL and a request ID, each read and written through a getter and
 * setter, on top of the shared BridgeBean base.
 */
package com.cynetor.ticket.mine.login.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class ApplyVerifyImgBean extends BridgeBean {

    private String imgUrl;
    private String requestID;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }
}
