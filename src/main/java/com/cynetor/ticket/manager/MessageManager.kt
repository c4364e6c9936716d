/*
 * Requests notification pages from the push service by joining each endpoint path onto the push
 * host and posting the page index as a string parameter.
 */
package com.cynetor.ticket.manager

import com.cynetor.ticket.PushApi
import com.cynetor.ticket.domain.MessageBean

class MessageManager : ApiManager() {
    override fun resolveUrl(api: String): String {
        return buildUrl(PushApi.HOST_MESSAGE, api)
    }

    // 获取通知列表
    fun loadNotifyList(pageIndex: Int, respCb: RequestManager.ResponseCallback<MessageBean>){
        val params = HashMap<String, Any>()
        params["pageIndex"] = pageIndex.toString()
        // The response is parsed as MessageBean and delivered to respCb.
        post(this, resolveUrl(PushApi.NOTIFY_LIST), params, respCb)
    }

}
