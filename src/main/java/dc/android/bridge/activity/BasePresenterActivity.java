/*
 * Attaches the presenter after the parent's onAttachView and detaches it after the parent's
 * onDestroy. A presenter assigned after onAttachView is not attached here, and the subclass must
 * implement V for the unchecked cast to hold.
 */
package dc.android.bridge.activity;

import dc.android.presenter.BasePresenter;
import dc.android.presenter.PresenterView;

@Deprecated
public class BasePresenterActivity<V extends PresenterView, P extends BasePresenter<V>> extends BaseFrameActivity {

    protected P presenter;

    @Override
    protected void onAttachView() {
        super.onAttachView();
        if (presenter != null) {
            presenter.attachView(this, (V) this);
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
