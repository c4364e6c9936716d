/*
 * Forwards the user's confirmation in the location prompt to LocationPermissionHelper, which asks
 * for the permission and starts locating.
 */
package com.cynetor.ticket.cinema.helper;

/**
 * 影院页的定位提示（LocationDialog）的处理
 */
public class CinemaHelper {

    /**
     * 用户确认获取附近影院：申请定位权限，已有权限时直接开始定位
     */
    public static void onLocationPermissionConfirmed() {
        LocationPermissionHelper.requestPermission();
    }
}
