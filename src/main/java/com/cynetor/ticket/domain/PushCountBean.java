/*
 * Push count bean whose notify check is true only when notify equals 1.
 */
package com.cynetor.ticket.domain;

public class PushCountBean extends BridgeBean {
    public int notify;
    public String bizMsg;
    public int bizCode;

    public boolean isNotify() {
        return notify==1;
    }
}
