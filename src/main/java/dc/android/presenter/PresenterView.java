package dc.android.presenter;

/**
 * Presenter 所驱动的 View
 */
public interface PresenterView {
}
