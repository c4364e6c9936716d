/*
 * Shows the disclaimer page: start launches it, initViews turns on the title bar in light
 * status-bar mode, initDatas sets the title and leaves the loading state at once, and the left
 * title button closes the page.
 */
package com.cynetor.ticket.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;

/**
 * @filename:  com.cynetor.ticket.mine.activity.DeclaractionActivity.java
 * 免责声明页
 */
public class DeclaractionActivity extends BaseActivity {
    @Override
    protected void onNetReload(View view) {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DeclaractionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(DeclaractionActivity.this);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.mine_declare));
        // This page makes no request, so showSuccess is called right away instead of waiting for
        // data.
        showSuccess();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_declare_layout;
    }
}
