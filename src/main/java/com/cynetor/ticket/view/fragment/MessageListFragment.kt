/*
 * Shows notification messages page by page in a RecyclerView inside a SmartRefreshLayout. Each
 * load requests pageIndex; on success page 1 replaces the list and later pages append, and
 * pageIndex advances when the response's hasMore is true, otherwise the layout is marked as having
 * no more data. Refresh and network reload reset pageIndex to 1 first, while load-more requests
 * only when hasMore is set. The messages list is shared with the adapter, which is notified after
 * each change.
 */
package com.cynetor.ticket.view.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravenix.base.utils.MToastUtils
import com.cynetor.ticket.R
import com.cynetor.ticket.common.base.BaseFragment
import com.cynetor.ticket.domain.MessageBean
import com.cynetor.ticket.manager.MessageManager
import com.cynetor.ticket.manager.RequestManager
import com.cynetor.ticket.manager.scheme.SchemeHandler
import com.cynetor.ticket.view.adapter.MessageAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * 通知消息列表：分页加载（下拉刷新回到第 1 页，上拉加载下一页），点击消息按其 applink 跳转。
 */
class MessageListFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener,
    MessageAdapter.OnApplinkClickListener {

    companion object {
        @JvmStatic
        fun newInstance(): MessageListFragment {
            return MessageListFragment()
        }
    }

    /**
     * Set in initView, which must run before any load result arrives.
     */
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var adapter: MessageAdapter
    /**
     * The same list object is given to MessageAdapter, so changes here appear after
     * notifyDataSetChanged.
     */
    private val messages = ArrayList<MessageBean.DataBean>()
    private val messageManager = MessageManager()

    // 下一次请求的页码，从 1 开始
    private var pageIndex = 1
    /**
     * Set only from the latest successful response; while false, load-more just stops its
     * indicator.
     */
    private var hasMore = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_message_list
    }

    override fun setPageName() {
        pageTag = "pushNotifyList"
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        refreshLayout = view.findViewById<View>(R.id.frag_msg_refresh_layout) as SmartRefreshLayout
        val list = view.findViewById<View>(R.id.frag_msg_recycler) as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        adapter = MessageAdapter(messages)
        adapter.setListener(this)
        list.adapter = adapter
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
    }

    override fun initDatas() {
        showLoading()
        loadMessages()
    }

    private fun loadMessages() {
        messageManager.loadNotifyList(pageIndex, object : RequestManager.ResponseCallback<MessageBean> {
            override fun onSuccess(data: MessageBean?) {
                // Stops the loading view and both refresh indicators, whichever one started this
                // load.
                finishLoading()
                // 第 1 页替换列表，之后的页追加
                if (pageIndex == 1) {
                    messages.clear()
                }
                data?.notifyList?.let { messages.addAll(it) }
                adapter.notifyDataSetChanged()
                // A null response or a missing flag counts as no further pages; pageIndex then
                // stays put.
                hasMore = data?.hasMore == true
                if (hasMore) {
                    pageIndex++
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
                // The empty view appears only when the list is still empty after the update, such
                // as page 1 returning nothing.
                if (messages.isEmpty()) {
                    showEmpty()
                }
            }

            override fun onFailure(errorCode: Int, errorMessage: String?) {
                finishLoading()
                // 列表已有内容时保留，只提示
                if (messages.isEmpty()) {
                    showError()
                }
                MToastUtils.showShortToast(errorMessage)
            }
        })
    }

    private fun finishLoading() {
        showSuccess()
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets the page and the layout's no-more-data state so load-more works again after
        // reaching the end.
        pageIndex = 1
        refreshLayout.resetNoMoreData()
        loadMessages()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // With no further pages nothing is requested; finishLoading only stops the indicator.
        if (hasMore) {
            loadMessages()
        } else {
            finishLoading()
        }
    }

    override fun onNetReload(v: View) {
        showLoading()
        // Starts again from page 1, so the result replaces the list.
        pageIndex = 1
        loadMessages()
    }

    override fun onApplinkClick(applink: String) {
        // Empty links are ignored.
        if (!TextUtils.isEmpty(applink)) {
            SchemeHandler.handleUriString(context, applink)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the message manager together with the fragment.
        messageManager.release()
    }
}
