package com.cynetor.ticket.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;

/**
 * @filename:  com.cynetor.ticket.mine.activity.ActivitiesInstructionsActivity.java
 * 活动说明页：显示调用方传入的说明文字（影片活动说明、影院优惠活动、选座页的观影须知）
 */
public class ActivitiesInstructionsActivity extends BaseActivity {
    private static final String EXTRA_CONTENT = "content";

    private Unbinder unbinder;
    @BindView(R.id.act_instructions_content_tv)
    TextView mContentTv;
    private String content;

    /**
     * Callers pass the instructions text and their statistics refer.
     */
    public static void start(Context context, String content, String refer) {
        Intent intent = new Intent(context, ActivitiesInstructionsActivity.class);
        intent.putExtra(EXTRA_CONTENT, content);
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        super.initBundleExtra(savedInstanceState);
        content = getIntent().getStringExtra(EXTRA_CONTENT);
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(ActivitiesInstructionsActivity.this);
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.activities_instructions));
        mContentTv.setText(content != null ? content : "");
        showSuccess();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_activities_instructions_layout;
    }

    @Override
    protected void onNetReload(View view) {
    }
}
