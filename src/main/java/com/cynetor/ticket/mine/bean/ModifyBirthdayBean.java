/*
 * Carries a boolean outcome with an int business code and its message.
 */
package com.cynetor.ticket.mine.bean;

import com.cynetor.ticket.domain.BridgeBean;

public class ModifyBirthdayBean extends BridgeBean {

    public boolean modifyBirthday;
    public int bizCode;
    public String bizMsg;

}
