package dc.android.presenter;

import android.content.Context;

/**
 * Presenter 接口：attachView 之后才回调 View，detachView 之后不再回调
 */
public interface Presenter<V extends PresenterView> {

    void attachView(Context context, V view);

    void detachView();
}
