/*
 * Hosts the message list screen. start launches it with a refer tag, initViews places
 * MessageListFragment into the frame layout, and initDatas sets up the title bar. onResume and
 * onPause bracket an analytics page view named pushNotifyList.
 */
package com.cynetor.ticket.view.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.dravenix.base.utils.StatusBarHelper
import com.cynetor.ticket.R
import com.cynetor.ticket.common.base.BaseActivity
import com.cynetor.ticket.view.fragment.MessageListFragment
import com.tendcloud.tenddata.TCAgent

class MessageListActivity : BaseActivity() {

    companion object {
        fun start(context: Context, refer: String) {
            val intent = Intent(context, MessageListActivity::class.java)
            putReferIntent(context, refer, intent)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_frame
    }

    override fun onNetReload(v: View) { }


    override fun initViews() {
        // Skips the add when the frame already holds a fragment, as happens after the fragment
        // manager restores state on recreation; adding again would stack a duplicate list.
        if (supportFragmentManager.findFragmentById(R.id.layout_frame) != null) return
        val ft = supportFragmentManager.beginTransaction()
        ft.add(R.id.layout_frame, MessageListFragment.newInstance())
        ft.commit()
    }

    private fun setupTitleBar() {
        setTitleShow(true)
        StatusBarHelper.setStatusBarLightMode(this)
        setTitle(getString(R.string.msg))

        titleBar.setShowLine(true)
        // This assigns a colour resource id, not a resolved colour value.
        titleBar.lineColor = R.color.color_f1f1f1
    }

    override fun onLeftClick(v: View) {
        finish()
    }

    override fun initDatas() {
        setupTitleBar()
    }

    override fun onResume() {
        super.onResume()
        // Starts page timing each time the screen becomes visible; onPause ends it under the same
        // page name, so the two strings must stay equal.
        TCAgent.onPageStart(this@MessageListActivity, "pushNotifyList")
    }

    override fun onPause() {
        super.onPause()
        TCAgent.onPageEnd(this@MessageListActivity, "pushNotifyList")
    }
}
