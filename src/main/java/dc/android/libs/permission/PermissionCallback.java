package dc.android.libs.permission;

/**
 * 权限申请结果
 */
public abstract class PermissionCallback {

    /**
     * @param allGranted   所有权限都已授予
     * @param denied       有权限被拒绝（还可以再次申请）
     * @param neverAskAgain 有权限被拒绝且勾选了不再询问
     */
    protected abstract void onResult(boolean allGranted, boolean denied, boolean neverAskAgain);

    /**
     * 由 PermissionRequester 调用，转给 onResult
     */
    public final void dispatchResult(boolean allGranted, boolean denied, boolean neverAskAgain) {
        onResult(allGranted, denied, neverAskAgain);
    }
}
