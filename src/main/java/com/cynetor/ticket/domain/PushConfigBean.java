/*
 * Push settings bean whose notify check is true when either notify or hasUnReadMsg equals 1.
 */
package com.cynetor.ticket.domain;

public class PushConfigBean extends BridgeBean{
	public int notify;
	public int hasUnReadMsg;
	public String bizMsg;
	public int bizCode;

	public boolean isNotify() {
		return notify==1 || hasUnReadMsg==1 ;
	}
}
