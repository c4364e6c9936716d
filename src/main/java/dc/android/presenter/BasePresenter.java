/*
 * Stores the context and view between attachView and detachView; both become null after detach, so
 * callers check isViewAttached before using getView.
 */
package dc.android.presenter;

import android.content.Context;

/**
 * Presenter 基类，持有 Context 与 View
 */
public class BasePresenter<V extends PresenterView> implements Presenter<V> {

    protected Context context;

    private V view;

    @Override
    public void attachView(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        this.context = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public V getView() {
        return view;
    }
}
