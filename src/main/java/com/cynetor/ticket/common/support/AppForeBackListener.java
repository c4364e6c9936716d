package com.cynetor.ticket.common.support;

import com.dravenix.base.statistic.StatisticDataBuild;
import com.cynetor.ticket.analytics.StatisticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用前后台切换的统计：回到前台记一次打开，切到后台记本次在前台的时长
 */
public class AppForeBackListener implements com.dravenix.base.application.AppForeBackListener {

    private static final String PAGE_TAG = "app";

    private long foregroundTime;

    @Override
    public void onBecameForeground() {
        foregroundTime = System.currentTimeMillis();
        StatisticsTracker.getInstance().reportOpen(
                StatisticDataBuild.assemble(null, PAGE_TAG, "open", null, null, null, null, null, null));
    }

    @Override
    public void onBecameBackground() {
        if (foregroundTime == 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf(System.currentTimeMillis() - foregroundTime));
        StatisticsTracker.getInstance().reportTiming(
                StatisticDataBuild.assemble(null, PAGE_TAG, "timing", null, null, null, null, null, params));
        foregroundTime = 0;
    }
}
