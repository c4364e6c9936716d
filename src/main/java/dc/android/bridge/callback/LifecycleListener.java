/*
 * Declares three view callbacks: attaching, refreshing and detaching a view.
 */
package dc.android.bridge.callback;

public interface LifecycleListener {

    /**
     * 初始化View
     */
    void onAttachView();

    /**
     * 刷新View
     */
    void onRefreshView();

    /**
     * 卸载View
     */
    void onDetachView();
}
