/*
 * Runtime permission requests built fluently: request first drops permissions already granted, and
 * if none remain it calls the callback at once with allGranted true. Otherwise a headless fragment
 * carrying the missing names and the callback is added; it asks the system in onCreate, sorts the
 * answer in onRequestPermissionsResult, removes itself and then calls back. The callback may be
 * null, in which case results are dropped.
 */
package dc.android.libs;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import dc.android.libs.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：with(...).permissions(...).callback(...).request()
 * 已授予的权限直接回调，其余通过一个无界面的 Fragment 申请并接收结果
 */
public class PermissionRequester {

    private static final String TAG = "dc_permission_requester";
    private static final int REQUEST_CODE = 0x5e;

    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;
    private String[] permissions = new String[0];
    private PermissionCallback callback;

    private PermissionRequester(FragmentActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public static PermissionRequester with(FragmentActivity activity) {
        return new PermissionRequester(activity, activity.getSupportFragmentManager());
    }

    public static PermissionRequester with(Fragment fragment) {
        // Using the child manager attaches the headless fragment under the calling fragment;
        // requireActivity throws if that fragment is not attached.
        return new PermissionRequester(fragment.requireActivity(), fragment.getChildFragmentManager());
    }

    public PermissionRequester permissions(String... permissions) {
        // A null list becomes empty, so request then reports all granted without asking.
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    public PermissionRequester callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            PermissionFragment.deliver(callback, true, false, false);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        // Added by tag only, with no container, since the fragment has no view.
        fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * 被拒绝后再次申请，流程与 request 相同
     */
    public void requestAgain() {
        request();
    }

    /**
     * 发起申请并接收结果的无界面 Fragment
     */
    public static class PermissionFragment extends Fragment {

        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // These fields are set only by request and are not saved, so after recreation they are
            // null and the fragment just removes itself.
            if (permissions == null) {
                // 进程重建后没有待申请的权限，直接移除
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, names, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // Starting from names.length > 0 means an empty answer, such as an interrupted
            // request, counts as not granted.
            boolean allGranted = names.length > 0;
            boolean denied = false;
            boolean neverAskAgain = false;
            for (int i = 0; i < names.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    // Each refused permission sets one flag: with a rationale still shown it can
                    // be asked again (denied), otherwise neverAskAgain; e.g. one of each sets
                    // allGranted false and both flags true.
                    if (shouldShowRequestPermissionRationale(names[i])) {
                        denied = true;
                    } else {
                        neverAskAgain = true;
                    }
                }
            }
            // The callback is read before removal and delivered after it, so the fragment is
            // already on its way out when the caller runs.
            PermissionCallback target = callback;
            remove();
            deliver(target, allGranted, denied, neverAskAgain);
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        static void deliver(PermissionCallback callback, boolean allGranted, boolean denied, boolean neverAskAgain) {
            if (callback != null) {
                callback.dispatchResult(allGranted, denied, neverAskAgain);
            }
        }
    }
}
