/*
 * Base for plain activities that sends page open, close and timing statistics to
 * StatisticsTracker. The page name that launched it is passed as an intent extra and read in
 * onCreate. Each onResume records a start time and reports an open, with blank extraParams values
 * stripped first. Each onPause reports a close and then the elapsed time. getResources keeps the
 * font scale at 1.0 regardless of the system font size.
 */
package com.cynetor.ticket.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.cynetor.ticket.analytics.StatisticsTracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * activity封装基类，处理统计数据
 */
public abstract class BaseActivity extends MBaseActivity {
    /**
     * Shared between putReferIntent, which writes this extra, and onCreate, which reads it.
     */
    public static final String REFER_KEY = "intent_in_or_out_refer";
    public String pageTag = "";//页面名称，在子类中进行赋值
    public String referSource;//引用页面名称

    public Map<String, String> extraParams;//各页面拓展字段
    public long startTime; //页面打开的时间
    /**
     * Subclasses set this false to stop both the resume and the pause reports.
     */
    protected boolean trackingEnabled = true;

    /**
     * 跳转Activity的意图Intent封装,根据正在的Activity和引用页面名称, 直接传入目标页的Intent
     *
     * @param activity
     * @param refer    引用页面名称
     * @param intent   目标页的Intent
     */
    public static void putReferIntent(Context activity, String refer, Intent intent) {
        // An empty or null refer leaves the intent without the extra, so the target's referSource
        // ends up null.
        if (!TextUtils.isEmpty(refer)) {
            intent.putExtra(REFER_KEY, refer);
        }
        // Outside an Activity, FLAG_ACTIVITY_NEW_TASK is required to start one. addFlags
        // keeps existing flags on the intent.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * 创建默认埋点数据
     */
    public StatisticPageBean buildDefaultStatistic() {
        return buildStatistic(null, null, null, null, null, null, null);
    }

    /**
     * 数据上报格式，根据映射来进行拼装
     *
     * @param module 模块
     * @param action 事件
     */
    public StatisticPageBean buildStatistic(String module,
                                            String action,
                                            String localId,
                                            String apiName,
                                            String apiVersion,
                                            String errorMsg,
                                            Map<String, String> params) {
        // The module argument carries the "open", "close" or "timing" label used by the lifecycle
        // reports; referSource and pageTag are taken as they stand at call time.
        return StatisticDataBuild.assemble(referSource, pageTag, module, action, localId, apiName, apiVersion, errorMsg, params);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the intent has no refer extra.
        referSource = getIntent().getStringExtra(REFER_KEY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (trackingEnabled) {
            startTime = System.currentTimeMillis();

            // Removal goes through the iterator, so the map is not modified behind the loop; null
            // and "" values are both dropped, in place.
            if (extraParams != null) {
                Iterator<Map.Entry<String, String>> it = extraParams.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    if (TextUtils.isEmpty(entry.getValue())) {
                        it.remove();
                    }
                }
            }

            StatisticsTracker.getInstance().reportOpen(buildStatistic("open", null, null, null, null, null, extraParams));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (trackingEnabled) {
            // Close is reported first, then timing.
            StatisticsTracker.getInstance().reportClose(buildStatistic("close", null, null, null, null, null, extraParams));
            Map<String, String> params = new HashMap<>();
            // startTime is set only in onResume with tracking on; a stay from 5000 to 5800 yields
            // "800".
            long timing = System.currentTimeMillis() - startTime;
            params.put("duration", String.valueOf(timing));
            // putAll after duration means an extraParams key "duration" wins over the measured
            // time.
            if (null != extraParams && !extraParams.isEmpty())
                params.putAll(extraParams);
            StatisticsTracker.getInstance().reportTiming(buildStatistic("timing", null, null, null, null, null, params));
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Only a scale other than 1.0 triggers the rebuild.
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            // 如果版本大于等于4.2
            if (Build.VERSION.SDK_INT >= 17) {
                // Here the resources come from a new configuration context, and scaledDensity is
                // set equal to density, so sp units match dp; below API 17 the existing Resources
                // are updated in place.
                Context configurationContext = createConfigurationContext(config);
                res = configurationContext.getResources();
                metrics.scaledDensity = metrics.density * config.fontScale;
            } else {
                res.updateConfiguration(config, metrics);
            }
        }
        return res;
    }
}
