/*
 * Asks for fine and coarse location permission on the Activity that LocationHelper holds. When the
 * permission is granted, it starts locating through LocationHelper. When the denial is permanent,
 * it opens this app's system settings page; a plain denial leads to no further step.
 */
package com.cynetor.ticket.cinema.helper;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import dc.android.libs.PermissionRequester;
import dc.android.libs.permission.PermissionCallback;

/**
 * 定位权限：LocationPermissionDialog 确认后申请
 */
public class LocationPermissionHelper {

    /**
     * 申请定位权限，授权后开始定位；用户已选择不再询问时打开本应用的设置页
     */
    public static void requestPermission() {
        // 影院页初始化定位时传入的 Activity
        final FragmentActivity activity = LocationHelper.getInstance().activity;
        // The request needs a live Activity to show the system dialog, so it is skipped when
        // LocationHelper has none or the Activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PermissionRequester
                .with(activity)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .callback(new PermissionCallback() {
                    @Override
                    protected void onResult(boolean granted, boolean denied, boolean permanentlyDenied) {
                        if (granted) {
                            LocationHelper.getInstance().startLocation();
                        } else if (permanentlyDenied) {
                            openAppSettings(activity);
                        }
                    }
                })
                .request();
    }

    /**
     * Builds a package: URI from this app's package name, so the settings page opens directly on
     * this app's details.
     */
    private static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // If no activity handles the settings intent, the exception is only logged and the user
        // stays on the current screen.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
