/*
 * Adds a fragment into a container view in one transaction, committed in a way that does not throw
 * once the activity state is saved, though such a change may then be lost.
 */
package dc.android.common.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment 事务工具
 */
public class FragmentHelper {

    /**
     * 把 fragment 添加到 viewId 指定的容器中
     */
    public static void addFragment(FragmentManager manager, int viewId, Fragment fragment) {
        manager.beginTransaction().add(viewId, fragment).commitAllowingStateLoss();
    }
}
