/*
 * Holds the push service's base URL and the relative endpoint paths that callers join onto
 * HOST_MESSAGE.
 */
package com.cynetor.ticket

class PushApi : ApiUrls() {

    companion object {
        /**
         * Exposed as a static field for Java callers; the !! throws when the class loads if
         * buildUrl returns null.
         */
        @JvmField
        val HOST_MESSAGE = ApiUrls.buildUrl("push-api", "")!!

        // 获取通知列表
        const val NOTIFY_LIST = "/push/notifyList.api"

        // 绑定用户信息
        const val BIND_USER = "/push/bindUser.api"
        // 设置push开关
        const val SET_SWITCH = "/push/setSwitch.api"
        // 获取push开关
        const val GET_SWITCH = "/push/getSwitch.api"

        // 是否有未读消息
        const val HAS_UNREAD_MESSAGE = "/push/hasUnReadMessage.api"

    }
}
