/*
 * Base AppCompat screen that assembles its own view tree, so every subclass gets a TitleBar above
 * a content area that LoadSir manages. initContentView, run inside onCreate, sets mTitleBar and
 * mBaseLoadService. The title and show* helpers check these for null, so calls made before that
 * point are silently dropped. EventBus registration is tied to onCreate and onDestroy, and an
 * intent extra can raise a toast once the screen is built.
 */
package com.dravenix.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.dravenix.base.callback.EmptyCallback;
import com.dravenix.base.callback.ErrorCallback;
import com.dravenix.base.callback.LoadingCallback;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.views.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;

import dc.android.common.AppConstants;

/**
 * Activity基类<br>
 * 1、页面结构：标题栏 + getLayoutId() 的内容，内容区由 LoadSir 管理（加载中、错误、空白、成功）<br>
 * 2、创建流程：initBundleExtra -> 设置布局 -> initViews -> initListeners -> initDatas<br>
 * 3、错误页点击重试时回调 onNetReload<br>
 * 4、isStartEventBus 返回 true 时注册 EventBus
 */
public abstract class MBaseActivity extends AppCompatActivity implements TitleBar.OnTitleBarClickListener {

    /**
     * 日志标签，为当前类名
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * 页面根布局（标题栏 + 内容）
     */
    protected View mRootView;

    /**
     * 标题栏
     */
    protected TitleBar mTitleBar;

    /**
     * 内容区的加载状态管理
     */
    protected LoadService mBaseLoadService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before initContentView, so values read here are already set when getLayoutId and
        // initViews run.
        initBundleExtra(savedInstanceState);
        initContentView();
        // Views can be looked up from here on because setContentView has already run.
        initViews();
        initListeners();
        initDatas();
        // A screen opened because the login expired says why: ActivityNavigator puts the message id
        // (LoginGuard's -1 carries none).
        int logout = getIntent().getIntExtra(AppConstants.LOGOUT_ACTION, 0);
        // Zero, the default when the extra is missing, also shows nothing.
        if (logout > 0) {
            MToastUtils.showShortToast(logout);
        }

        // The isRegistered check avoids EventBus's exception for registering the same subscriber
        // twice. A subclass that returns true needs at least one @Subscribe method, or register
        // throws.
        if (isStartEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches a screen that is being torn
        // down.
        if (isStartEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 标题栏在上，内容在下并占满剩余空间
     */
    protected void initContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        mTitleBar = new TitleBar(this);
        mTitleBar.setOnTitleBarClickListener(this);
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Inflated with root only to get matching layout params and not attached, so it can be
        // added below the title bar with its own params.
        View content = getLayoutInflater().inflate(getLayoutId(), root, false);
        // Height 0 with weight 1 makes the content take all vertical space left below the title
        // bar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(root);
        mRootView = root;

        // Registered after the content is in root, so LoadSir's status layout takes the content's
        // place inside root and the title bar stays visible in every state.
        mBaseLoadService = LoadSir.getDefault().register(content, this::onNetReload);
    }

    /**
     * 布局资源id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 读取传入参数，在设置布局之前调用
     */
    protected void initBundleExtra(Bundle savedInstanceState) {
    }

    /**
     * 初始化View
     */
    protected void initViews() {
    }

    /**
     * 设置监听
     */
    protected void initListeners() {
    }

    /**
     * 加载数据
     */
    protected void initDatas() {
    }

    /**
     * 错误页点击重试
     */
    protected void onNetReload(View v) {
    }

    /**
     * 是否注册EventBus
     */
    protected boolean isStartEventBus() {
        return false;
    }

    /**
     * 标题栏，默认显示
     */
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    /**
     * 显示或隐藏标题栏
     */
    public void setTitleShow(boolean show) {
        // Null until initContentView has run, for example when called from initBundleExtra.
        if (mTitleBar != null) {
            mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置标题栏的标题
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    /**
     * 标题栏左侧点击，默认关闭页面
     */
    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * 标题栏右侧点击
     */
    @Override
    public void onRightClick(View v) {
    }

    public void showLoading() {
        // Null before initContentView, in which case the state change is dropped.
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(LoadingCallback.class);
        }
    }

    public void showSuccess() {
        if (mBaseLoadService != null) {
            mBaseLoadService.showSuccess();
        }
    }

    public void showError() {
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(ErrorCallback.class);
        }
    }

    public void showEmpty() {
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        }
    }
}
