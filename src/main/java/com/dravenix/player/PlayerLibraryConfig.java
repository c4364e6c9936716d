/*
 * Initialises the player library and keeps static flags for list mode, Wi-Fi state and the user's
 * choice to play on mobile data. init reads the network once and then updates isWifi on every
 * connectivity broadcast.
 */
package com.dravenix.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.kk.taurus.playerbase.config.PlayerLibrary;

/**
 * 播放器库的全局配置
 */
public class PlayerLibraryConfig {

    /**
     * 列表播放模式（共享的列表播放器设为true，单个播放器设为false）
     */
    public static boolean isListMode;

    /**
     * 当前是否为WiFi网络，init之后随网络变化更新
     */
    public static boolean isWifi;

    /**
     * 移动网络下是否允许播放（用户确认后设为true）
     */
    public static boolean ignoreMobile;

    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        // The application context is used so neither the library nor the receiver holds an
        // Activity.
        PlayerLibrary.init(appContext);
        // Set immediately, so isWifi is right before the first broadcast arrives.
        isWifi = checkWifi(appContext);
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each connectivity broadcast recomputes the flag from the active network rather
                // than from the intent.
                isWifi = checkWifi(context);
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static boolean checkWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // False with no service, no active network, a network not yet connected, or any type other
        // than Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
