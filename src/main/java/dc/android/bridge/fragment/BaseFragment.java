/*
 * Base fragment that keeps a typed reference to its host activity and runs overridable hooks. It
 * calls the init steps once the activity is created, and onVisible on each resume and each time
 * the fragment is shown after being hidden.
 */
package dc.android.bridge.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import dc.android.common.activity.BaseActivity;

public class BaseFragment<T extends BaseActivity> extends Fragment {

    protected T activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bindActivity(context);
    }

    /**
     * 作用与Fragment.onAttach(Context)一致,兼容23以下
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (Build.VERSION.SDK_INT < 23) {
            bindActivity(activity);
        }
    }

    /**
     * 初始化当前activity
     */
    protected void bindActivity(Context context) {
        // Ignores the context argument and reads getActivity. The unchecked cast is still checked
        // against T's bound, so a host that is not a BaseActivity fails here.
        activity = (T) getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the four steps in order; an exception from any step is printed and the remaining
        // steps are skipped.
        try {
            initView();
            initData();
            initListener();
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fills the reference if it is still unset after attach.
        if (activity == null) {
            activity = (T) getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            onVisible();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        }
    }

    protected void initView() {

    }

    protected void initData() {

    }

    protected void initListener() {

    }

    public void loadData() {

    }

    protected void onVisible() {

    }

    public void onInvisible() {

    }

    protected void refreshView() {
        onRefreshView();
    }

    public void onRefreshView() {
    }

    /**
     * Returns false once the fragment is detached from the host, even if activity is still set.
     */
    protected boolean isActivityAlive() {
        return activity != null && isAdded();
    }

}
