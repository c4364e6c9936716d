/*
 * Turns system airplane-mode broadcasts into producer data for the receivers. While the producer
 * is added, a BroadcastReceiver is registered on the application context. It forwards each change
 * under KEY_AIRPLANE_MODE as a boolean. Removing or destroying the producer unregisters it.
 */
package com.dravenix.player.eventproducer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.kk.taurus.playerbase.extension.BaseEventProducer;
import com.kk.taurus.playerbase.extension.ReceiverEventSender;

/**
 * 监听飞行模式的开关，把状态发给接收器（key：KEY_AIRPLANE_MODE，值：是否开启）
 */
public class AirPlaneChangeEventProducer extends BaseEventProducer {

    public static final String KEY_AIRPLANE_MODE = "airplane_mode_on";

    private final Context mAppContext;
    private BroadcastReceiver mReceiver;

    public AirPlaneChangeEventProducer(Context context) {
        // The application context is used so the registration does not hold on to the Activity or
        // Service that created the producer.
        mAppContext = context.getApplicationContext();
    }

    @Override
    public void onAdded() {
        // This guard stops a second onAdded from registering a second receiver, which would
        // deliver every change twice.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sender can be null when the producer is not attached to an event sender, so
                // the broadcast is dropped.
                ReceiverEventSender sender = getSender();
                if (sender != null) {
                    // A missing "state" extra is reported as false, meaning airplane mode is off.
                    sender.sendBoolean(KEY_AIRPLANE_MODE, intent.getBooleanExtra("state", false));
                }
            }
        };
        mAppContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
    }

    @Override
    public void onRemoved() {
        unregister();
    }

    @Override
    public void destroy() {
        unregister();
    }

    private void unregister() {
        if (mReceiver != null) {
            mAppContext.unregisterReceiver(mReceiver);
            // Clearing the field makes a second unregister call do nothing, because onRemoved and
            // destroy can both run. It also lets a later onAdded register again.
            mReceiver = null;
        }
    }
}
