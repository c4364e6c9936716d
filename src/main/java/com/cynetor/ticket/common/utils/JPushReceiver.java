/*
 * Handles JPush broadcasts for two actions. A registration broadcast stores the registration id in
 * AppState. For an opened notification, the extra JSON is parsed for an app link and a message id.
 * The id is reported as a statistics event and kept in AppState, and the link is handed to
 * SchemeHandler, after MainActivity is opened on the home tab when the link is not a main-tab
 * link. Any other action is only logged.
 */
package com.cynetor.ticket.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.MLogWriter;
import com.cynetor.ticket.MainActivity;
import com.cynetor.ticket.common.AppState;
import com.cynetor.ticket.manager.scheme.SchemeHandler;
import com.cynetor.ticket.analytics.StatisticsTracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description:
 *      该接收器目前已经不使用
 */
@Deprecated
public class JPushReceiver extends BroadcastReceiver {

    //=========================================properties
    private final String TAG = "checkJpush";

    //=========================================constructors
    public JPushReceiver() {

    }

    //=========================================public
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        // Both handled actions read their data from the extras, so an intent without extras is
        // ignored.
        Bundle bundle = intent.getExtras();
        if(bundle == null) {
            return;
        }

        if("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {//极光注册
            AppState.jpushRegistrationId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
        } else if("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())){//通知触发
            String jsonExtras = bundle.getString("cn.jpush.android.EXTRA");
            if(TextUtils.isEmpty(jsonExtras) || "{}".equals(jsonExtras)) {
                return;
            }
            String appLinkJsonObj = null;
            try {
                JSONObject jsonObj = new JSONObject(jsonExtras);
                // JSONObject.getString throws when a key is missing. The link is assigned before
                // msgId is read, so an extra with applinkData but no msgId still navigates, only
                // without the report.
                appLinkJsonObj = jsonObj.getString("applinkData");
                //统计
                String pushId = jsonObj.getString("msgId");
                report(pushId);
            } catch (Exception e) {
                MLogWriter.d("checkpush", "parser error:" + e.getLocalizedMessage());
            }

            if(!TextUtils.isEmpty(appLinkJsonObj)) {
                // Main-tab links skip starting MainActivity and go straight to SchemeHandler.
                if(!SchemeHandler.isMainTabUri(appLinkJsonObj)) {
                    JumpHelper.startMainActivity(context, MainActivity.TAB_TYPE_HOME);
                }
                SchemeHandler.handleUriString(context, appLinkJsonObj);
            }
        } else {
            MLogWriter.e(TAG,"[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    //=========================================private

    private void report(String pushId) {
        Map<String, String> extras = new HashMap<>();
        extras.put("msgId", pushId);
        StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, "jumpPage", null, null, null, null, null, null, extras);
        StatisticsTracker.getInstance().reportEvent(statisticPageBean);
        AppState.pushMsgId = pushId;
    }

}
