/*
 * Receives JPush push callbacks. Most of them only log the callback's class name and payload.
 * Registration stores the issued id in DeviceInfoHelper. Opening a notification parses its extras
 * JSON for an applink and a message id, and reports the open as a statistics event. It then routes
 * the link to EventPoster if the app has already started, or launches SplashActivity in a new task
 * with the link attached.
 */
package com.cynetor.ticket.jpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.cynetor.common.AppConstants;
import com.cynetor.ticket.SplashActivity;
import com.cynetor.ticket.analytics.StatisticsTracker;
import com.cynetor.ticket.common.DeviceInfoHelper;
import com.cynetor.ticket.manager.event.EventPoster;

import dc.android.common.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Logger.log(getClass().getSimpleName(), customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Logger.log(getClass().getSimpleName(), message);
        // Only an opened notification leads to navigation; arrived and dismissed notifications are
        // just logged.
        openNotification(context, message);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Logger.log(getClass().getSimpleName(), intent);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Logger.log(getClass().getSimpleName(), message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Logger.log(getClass().getSimpleName(), message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Logger.logAll(new Object[]{getClass().getSimpleName(), registrationId});
        // The registration id JPush hands over is kept in DeviceInfoHelper.jpushRegistrationId.
        DeviceInfoHelper.jpushRegistrationId = registrationId;
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        Logger.log(getClass().getSimpleName(), connected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Logger.log(getClass().getSimpleName(), cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        Logger.log(getClass().getSimpleName(), jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        Logger.log(getClass().getSimpleName(), jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        Logger.log(getClass().getSimpleName(), jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        Logger.log(getClass().getSimpleName(), jPushMessage);
    }

    private void openNotification(Context context, NotificationMessage message) {
        String extras = message.notificationExtras;

        // A missing or empty extras string, or an empty JSON object, ends here, so nothing is
        // reported and nothing is opened.
        if (TextUtils.isEmpty(extras) || "{}".equals(extras)) {
            return;
        }
        // If the extras are not valid JSON or lack "applinkData", this stays null, and null is
        // what gets forwarded below.
        String applinkData = null;
        try {
            JSONObject jsonObject = new JSONObject(extras);
            // getString throws when a key is absent, and the keys are read in order. For example,
            // with extras {"applinkData":"x"} the link is "x", reading "msgId" throws, no open is
            // reported, and "x" is still forwarded.
            applinkData = jsonObject.getString("applinkData");
            String msgId = jsonObject.getString("msgId");
            reportMessageOpened(msgId);
        } catch (Exception e) {
            // Parse errors are printed and swallowed, so the routing below runs whatever happened
            // here.
            e.printStackTrace();
        }

        // Once the app has started, the link goes out through EventPoster instead of launching
        // SplashActivity.
        if (AppConstants.appStarted) {
            EventPoster.getInstance().postApplink(applinkData);
        } else {
            Intent intent = new Intent();
            // The receiver's context is not an Activity, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, SplashActivity.class);
            // The key comes from dc.android.common.AppConstants, not from the
            // com.cynetor.common.AppConstants that supplies the appStarted flag.
            intent.putExtra(dc.android.common.AppConstants.BRIDGE_KEY, applinkData);
            context.startActivity(intent);
        }

    }

    /**
     * The value passed in is the notification's msgId. It is stored as DeviceInfoHelper.lastOpenedMsgId
     * and reported as a "jumpPage" event under the key "msgId".
     */
    private void reportMessageOpened(String msgId) {
        DeviceInfoHelper.lastOpenedMsgId = msgId;
        Map<String, String> data = new HashMap<>();
        data.put("msgId", msgId);
        // Only the event name and the data map are supplied; every other argument to assemble is
        // null.
        StatisticPageBean bean = StatisticDataBuild.assemble(null, "jumpPage", null, null, null, null, null, null, data);
        StatisticsTracker.getInstance().report(bean);
    }

}
