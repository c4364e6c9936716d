package com.cynetor.ticket.common;

/**
 * 推送相关的运行时状态：极光注册 id 和最近一次点开的推送消息 id
 */
public class AppState {
    public static String jpushRegistrationId;
    public static String pushMsgId;
}
