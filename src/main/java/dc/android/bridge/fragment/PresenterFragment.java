/*
 * Attaches the presenter to the host activity and to this fragment during initListener, which runs
 * after initView and initData, and detaches it in onDestroy. The presenter must be assigned before
 * initListener runs, and the fragment must implement V for the cast.
 */
package dc.android.bridge.fragment;

import dc.android.common.activity.BaseActivity;
import dc.android.presenter.BasePresenter;
import dc.android.presenter.PresenterView;

/**
 * 带有Presenter的Fragment
 */

public class PresenterFragment<T extends BaseActivity, V extends PresenterView, P extends BasePresenter<V>> extends BaseFragment<T> {

    protected P presenter;

    @Override
    protected void initListener() {
        super.initListener();
        if (presenter != null) {
            presenter.attachView(activity, (V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
