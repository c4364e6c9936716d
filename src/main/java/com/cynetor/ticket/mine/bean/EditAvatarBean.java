/*
 * Carries a boolean result, the new head picture and thumbnail URLs, and a long business code;
 * unlike most beans here it has no message field.
 */
package com.cynetor.ticket.mine.bean;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 修改用户头像
 */
public class EditAvatarBean extends BridgeBean {

    public boolean result;
    public String headPic;
    public String headThumbUrl;
    public long bizCode;

}
