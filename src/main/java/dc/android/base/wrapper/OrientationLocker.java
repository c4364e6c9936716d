/*
 * Locks the wrapped activity to portrait when applyPortraitLock runs. The lock defaults to on, so
 * setPortraitLock(false) must be called first to skip it.
 */
package dc.android.base.wrapper;

import android.content.pm.ActivityInfo;

import dc.android.common.activity.BaseActivity;

public class OrientationLocker {

    private BaseActivity activity;

    public OrientationLocker(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 当子类都为竖屏时可以在刚初始化的时候调用
     */
    public void applyPortraitLock() {
        if (portraitLock) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setPortraitLock(boolean portraitLock) {
        this.portraitLock = portraitLock;
    }

    private boolean portraitLock = true;
}
