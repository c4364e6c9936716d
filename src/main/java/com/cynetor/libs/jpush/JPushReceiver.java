/*
 * Receives JPush broadcasts, logs each one when isDebug is set, and dispatches by action. A
 * registration broadcast passes the registration ID to onRegistrationId, and an opened
 * notification passes its message and extra JSON to onNotificationOpened. Other known actions are
 * matched but do nothing. Subclasses override the two protected hooks, whose defaults only log.
 * Any exception during handling is caught and printed, so a bad broadcast does not crash the
 * receiver.
 */
package com.cynetor.libs.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import dc.android.common.Logger;
import com.cynetor.ticket.common.utils.StringUtil;
import dc.android.common.BaseConstants;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激光推送广播接收器基类。
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // getExtras can return null; logging or the bundle reads then throw, and the catch
            // below absorbs it.
            Bundle bundle = intent.getExtras();
            // Logging runs before dispatch, so every broadcast is logged even if handling it
            // fails.
            logIntent(intent);

            // The constant comes first in each equals, so a null action fails every match and the
            // intent is ignored.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // 激光推送唯一标识(RegistrationID)
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                onRegistrationId(regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction()) || "cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // 通知，收到消息\通知
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // 打开了通知
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                String extras = bundle.getString("cn.jpush.android.EXTRA");

                onNotificationOpened(context, message, extras);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                //用户收到 RICH PUSH CALLBACK
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                //连接状态改变
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logIntent(Intent intent) {
        if (BaseConstants.isDebug) {
            Logger.log(
                    new Object[]{
                            getClass().getSimpleName(),
                            " onReceive - " + intent.getAction() + ", extras: " + formatExtras(intent.getExtras())
                    }
            );
        }
    }

    private String formatExtras(Bundle bundle) {

        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification ID and the connection change are read with their typed getters;
            // every other key falls back to bundle.get and its string form.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // When StringUtil.isEmpty reports the extra as empty, a note is logged and the key
                // is left out of the output.
                if (StringUtil.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.log("This message has no Extra data");
                    continue;
                }

                // Each top-level key of the extra JSON becomes its own line; for example, the
                // extra {"a":1,"b":"x"} gives lines for [a - 1] and [b - x]. Invalid JSON logs an
                // error and adds nothing.
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.log("Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * The default hook only logs; message or extras is null when the bundle lacks that key.
     */
    protected void onNotificationOpened(Context context, String message, String extras) {
        Logger.log(getClass().getSimpleName(), message, extras);
    }

    /**
     * The default hook only logs; registrationId is null if the broadcast carried none.
     */
    protected void onRegistrationId(String registrationId) {
        Logger.log(new Object[]{
                getClass().getSimpleName(),
                registrationId
        });
    }

}
