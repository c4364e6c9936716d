/*
 * Binds each notification to an item_msg_sys row. notifyType picks an icon and an oval background,
 * and the text fields fill the title, content and time. A row click passes the entry's applinkData
 * to whichever listener is registered.
 */
package com.cynetor.ticket.view.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cynetor.ticket.R
import com.cynetor.ticket.common.utils.PsTimeUtil
import com.cynetor.ticket.domain.MessageBean

class MessageAdapter(data: MutableList<MessageBean.DataBean>?) :
    BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder>(R.layout.item_msg_sys, data) {


    /**
     * Nullable, so rows bound before setListener is called still work and their clicks do nothing
     * until a listener is set.
     */
    private var listener: OnApplinkClickListener? = null
    public fun setListener(listener: OnApplinkClickListener) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: MessageBean.DataBean) {
        // 0 的时候是默认图标
        val typeId = item.notifyType
        val iconId: Int
        val icBgId: Int
        // Types 2 and 3 share the online icon, and any unlisted type, including 0, falls to the
        // default star. For example, notifyType 5 shows msg_star on shape_oval_b05eea.
        when (typeId) {
            1-> {
                icBgId = R.drawable.shape_oval_ffb811
                iconId = R.drawable.msg_new
            }
            2, 3 ->{
                icBgId = R.drawable.shape_oval_448aff
                iconId = R.drawable.msg_online
            }
            4 ->{
                icBgId = R.drawable.shape_oval_44db4c
                iconId = R.drawable.msg_coupon
            }
            else -> {
                iconId = R.drawable.msg_star
                icBgId = R.drawable.shape_oval_b05eea
            }
        }
        helper.setImageResource(R.id.iv_icon, iconId)
        helper.setBackgroundRes(R.id.iv_icon, icBgId)
        helper.setText(R.id.tv_title, if (TextUtils.isEmpty(item.notifyTypeShow)) "" else item.notifyTypeShow)
        helper.setText(R.id.tv_content, if (TextUtils.isEmpty(item.messageContent)) "" else item.messageContent)
        // Only a positive timestamp is formatted; zero or a negative value leaves the time blank.
        helper.setText(R.id.tv_time, if (item.publishTime > 0) PsTimeUtil.getShowTimeStatus(item.publishTime) else "")

        // The listener is read when the click happens, not when the row is bound, so a listener
        // set later still receives clicks.
        helper.itemView.setOnClickListener { listener?.onApplinkClick(item.applinkData) }
    }

    interface OnApplinkClickListener {
        fun onApplinkClick(applink: String)
    }

}
