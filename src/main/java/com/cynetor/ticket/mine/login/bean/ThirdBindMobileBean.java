package com.cynetor.ticket.mine.login.bean;

/**
 * 第三方登录绑定手机号的结果：绑定后即登录，带回登录用户的信息
 */
public class ThirdBindMobileBean extends UserBean {
}
