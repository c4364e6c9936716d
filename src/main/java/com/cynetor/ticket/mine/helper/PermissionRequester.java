/*
 * Checks runtime permissions and asks the system only for the missing ones, through a
 * RequestFragment with no view that is added to the activity. The fragment keeps the requester,
 * the request code and the missing names. It asks in onCreate, and in onRequestPermissionsResult
 * it removes itself and hands the result to onResult. onResult picks one callback: onGranted,
 * onDeniedPermanently after a dialog leading to the settings page, or onDenied. The public fields
 * are read when results come back, so set them before calling request.
 */
package com.cynetor.ticket.mine.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。已全部授权时直接回调 onGranted；否则向系统申请，
 * 被拒绝且不再询问时弹框（title、message、content）引导用户去设置页开启。
 */
public class PermissionRequester {

    private static final int DEFAULT_REQUEST_CODE = 1;
    private static final String FRAGMENT_TAG = "PermissionRequester";

    /**
     * 引导去设置页的弹框标题
     */
    public String title;
    /**
     * 为什么需要这些权限
     */
    public String message;
    /**
     * 去哪里开启权限的说明
     */
    public String content;
    public PermissionCallback callback;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();

        /**
         * 被拒绝且选择了不再询问
         */
        void onDeniedPermanently();
    }

    public void request(Activity activity, String... permissions) {
        request(activity, DEFAULT_REQUEST_CODE, permissions);
    }

    public void request(Activity activity, int requestCode, String... permissions) {
        // A null or finishing activity gets no callback at all.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        List<String> missing = new ArrayList<>();
        // Example: asking for CAMERA and LOCATION with CAMERA already granted sends only LOCATION
        // to the system.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permission list also ends here, in onGranted.
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.requester = this;
        fragment.requestCode = requestCode;
        fragment.permissions = missing.toArray(new String[0]);
        FragmentManager manager = activity.getFragmentManager();
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private void onResult(Activity activity, String[] permissions, int[] grantResults) {
        // An empty grantResults counts as not granted; with no denied entry, neverAsk stays false
        // and the result is onDenied.
        boolean allGranted = grantResults.length > 0;
        boolean neverAsk = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                // After a denial, a false rationale answer is taken as "don't ask again". One such
                // permission among several is enough.
                if (!activity.shouldShowRequestPermissionRationale(permissions[i])) {
                    neverAsk = true;
                }
            }
        }
        if (allGranted) {
            if (callback != null) {
                callback.onGranted();
            }
        } else if (neverAsk) {
            // The dialog is shown before the callback runs, so the callback fires even if the
            // dialog is skipped for a finishing activity.
            showSettingDialog(activity);
            if (callback != null) {
                callback.onDeniedPermanently();
            }
        } else if (callback != null) {
            callback.onDenied();
        }
    }

    private void showSettingDialog(final Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        // Example: message "need camera" with an empty content shows just "need camera"; with both
        // set, they are joined by a newline.
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(message)) {
            text.append(message);
        }
        if (!TextUtils.isEmpty(content)) {
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(content);
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> openAppSettings(activity))
                .show();
    }

    private static void openAppSettings(Activity activity) {
        // Opens this app's page in the system settings. A device without that screen only prints
        // the exception.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 无界面的 Fragment，负责向系统申请并接收结果
     */
    public static class RequestFragment extends Fragment {
        PermissionRequester requester;
        int requestCode;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The requester field is not saved, so a fragment the system recreates has it null and
            // removes itself without asking.
            if (requester == null) {
                // 被系统重建时已没有回调对象，不再申请
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
            // A result for another request code is ignored and the fragment stays added.
            if (code != requestCode || requester == null) {
                return;
            }
            Activity activity = getActivity();
            // The activity is read before the removal is committed, and the result is passed on
            // only if it is still attached.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (activity != null) {
                requester.onResult(activity, permissions, grantResults);
            }
        }
    }
}
