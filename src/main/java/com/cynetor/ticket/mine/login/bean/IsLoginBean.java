/*
 * Plain data holder for a login-status reply: a business code and message, an isLogin flag, openId
 * and userId, and a nested UserInfoBean with profile fields.
 */
package com.cynetor.ticket.mine.login.bean;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 是否登录
 *
 */

public class IsLoginBean extends BridgeBean{

    public int bizCode;
    public String bizMsg;
    public boolean isLogin;
    public String openId;
    public String userId;
    public UserInfoBean userInfo;

    /**
     * Profile details, reached through the outer userInfo field.
     */
    public static class UserInfoBean extends BridgeBean {
        public String avatarUrl;
        public String nickName;
        public String mobile;
        public String birthDay;
        public int sex;
        public boolean isBind;
        public String vipLeavel;
        public String avaThuUrl;
    }


}
