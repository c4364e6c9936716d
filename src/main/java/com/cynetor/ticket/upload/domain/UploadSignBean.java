/*
 * Signing response whose signatureCode UploadApi.signContent returns to its caller.
 */
package com.cynetor.ticket.upload.domain;

import com.cynetor.ticket.domain.BridgeBean;

public class UploadSignBean extends BridgeBean {

    public int bizCode;
    public String bizMsg;

    public String signatureCode;
}
