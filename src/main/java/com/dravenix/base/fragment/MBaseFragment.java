/*
 * Base Fragment that wraps the subclass layout in a root holding a hidden TitleBar and a
 * LoadSir-managed content area, then runs the init hooks once per view. EventBus registration and
 * the lazy-load flag follow the view's lifetime, from onViewCreated to onDestroyView, not the
 * fragment's. onLazyLoad fires once both a live view and a true user-visible hint exist, whichever
 * of onViewCreated or setUserVisibleHint supplies the last one.
 */
package com.dravenix.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.callback.EmptyCallback;
import com.dravenix.base.callback.ErrorCallback;
import com.dravenix.base.callback.LoadingCallback;
import com.dravenix.base.views.titlebar.TitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment基类<br>
 * 1、页面结构：标题栏（默认隐藏） + getLayoutId() 的内容，内容区由 LoadSir 管理<br>
 * 2、View 创建后依次调用 initView -> initListener -> initDatas<br>
 * 3、错误页点击重试时回调 onNetReload<br>
 * 4、isStartEventBus 返回 true 时，在 View 存在期间注册 EventBus
 */
public abstract class MBaseFragment extends Fragment implements TitleBar.OnTitleBarClickListener {

    /**
     * 所在的Activity（不是 MBaseActivity 时为 null）
     */
    protected MBaseActivity mActivity;

    /**
     * 根布局（标题栏 + 内容）
     */
    protected View mRootView;

    /**
     * 当前 View 是否已执行过 onLazyLoad
     */
    private boolean mLazyLoaded;

    /**
     * 标题栏
     */
    protected TitleBar mTitleBar;

    /**
     * 内容区的加载状态管理
     */
    protected LoadService mBaseLoadService;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Other hosts leave mActivity null, so subclasses must check it before use.
        if (context instanceof MBaseActivity) {
            mActivity = (MBaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any view exists, so setPageName cannot touch views.
        setPageName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The root is built without a parent, so it is given full-size params itself.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mTitleBar = new TitleBar(inflater.getContext());
        mTitleBar.setOnTitleBarClickListener(this);
        mTitleBar.setVisibility(View.GONE);
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View content = inflater.inflate(getLayoutId(), root, false);
        // Height 0 with weight 1 fills the space below the title bar, whether or not the bar is
        // shown.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        mRootView = root;
        // Registered after the content is added to root, so LoadSir's status layout sits where the
        // content was.
        mBaseLoadService = LoadSir.getDefault().register(content, this::onNetReload);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mRootView is the same root returned from onCreateView, so initView gets the whole tree,
        // including the title bar.
        initView(mRootView, savedInstanceState);
        initListener();
        initDatas();

        if (isStartEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Covers fragments outside a pager: the user-visible hint defaults to true, so onLazyLoad
        // runs right after the init hooks.
        checkLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists this does nothing, and the pending load then happens at the end
        // of onViewCreated.
        checkLazyLoad();
    }

    @Override
    public void onDestroyView() {
        if (isStartEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Reset so that a view created again, for example when the fragment returns from the back
        // stack, gets its own onLazyLoad.
        mLazyLoaded = false;
        super.onDestroyView();
    }

    /**
     * View 已创建且对用户可见时，每个 View 只调用一次 onLazyLoad
     */
    private void checkLazyLoad() {
        // mRootView is not cleared in onDestroyView. getView(), which is null once the view is
        // destroyed, is therefore the check that stops a dead view from loading.
        if (!mLazyLoaded && mRootView != null && getView() != null && getUserVisibleHint()) {
            mLazyLoaded = true;
            onLazyLoad();
        }
    }

    /**
     * 页面名称（统计用），onCreate 时调用
     */
    public void setPageName() {
    }

    /**
     * 首次对用户可见时加载（ViewPager 中的页面切换到自己时）
     */
    protected void onLazyLoad() {
    }

    /**
     * 布局资源id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 初始化View
     *
     * @param view 根布局
     */
    protected void initView(View view, Bundle savedInstanceState) {
    }

    /**
     * 设置监听
     */
    protected void initListener() {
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
     * 标题栏，默认隐藏
     */
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    public void setTitleShow(boolean show) {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Does nothing by default, unlike MBaseActivity, which finishes the screen.
     */
    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    public void showLoading() {
        // Null before onCreateView runs, so earlier calls change nothing.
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
