package com.cynetor.ticket.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.mine.util.PhoneValidator;

/**
 * @filename:  com.cynetor.ticket.mine.activity.AboutUsActivity.java
 * 关于我们：当前版本，声明入口
 */
public class AboutUsActivity extends BaseActivity {
    /**
     * 调试页选择的网络环境（DebugModeAdapter 写入，同时存为 DEBUG_MODE）
     */
    public static int debugModeFlag;

    @BindView(R.id.act_about_version_tv)
    TextView mVersionTv;
    private Unbinder unbinder;

    public static void start(Context context, String refer) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(AboutUsActivity.this);
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.mine_about_us));
        mVersionTv.setText(String.format(getString(R.string.mine_current_version), PhoneValidator.getVersionName()));
        showSuccess();
    }

    @OnClick(R.id.act_about_declare_rel)
    public void onClick(View view) {
        if (view.getId() == R.id.act_about_declare_rel) {
            JumpHelper.startDeclareActivity(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_about_us_layout;
    }

    @Override
    protected void onNetReload(View view) {
    }
}
