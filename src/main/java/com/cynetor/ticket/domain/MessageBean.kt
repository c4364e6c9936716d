/*
 * Models one page of notifications: hasMore marks whether more pages exist, and notifyList, which
 * may be null, holds each entry's type, time, text and link data.
 */
package com.cynetor.ticket.domain

data class MessageBean(
        val hasMore: Boolean ,
        val notifyList: List<DataBean>?
)    :BaseDataBean(){

    data class DataBean(
            var messageId: String,
            var notifyType: Int,
            var notifyTypeShow: String,
            var publishTime: Long,
            var messageContent: String,
            var applinkData: String

    ) : BridgeBean()
}
