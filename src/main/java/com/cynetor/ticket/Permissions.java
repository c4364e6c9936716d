package com.cynetor.ticket;

/**
 * Desc: 一些权限声明
 */
public final class Permissions {
    public static final class JPushPermission {
        /**
         * Derived from applicationId, giving "com.cynetor.ticket.permission.JPUSH_MESSAGE".
         */
        public static final String jpushMessage = BuildInfo.applicationId + ".permission.JPUSH_MESSAGE";
    }
}
