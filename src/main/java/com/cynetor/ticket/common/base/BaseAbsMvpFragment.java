/*
 * Adds page statistics to MVP fragments. On every resume it records a start time and reports an
 * open event. On every pause it reports a timing event with the elapsed milliseconds, then a close
 * event. All events are assembled from pageTag and pageName, which subclasses fill in, and
 * subclasses can turn reporting off through statEnabled.
 */
package com.cynetor.ticket.common.base;

import com.dravenix.base.mvp.MvpBaseFragment;
import com.dravenix.base.mvp.MvpBasePresenter;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.cynetor.ticket.analytics.StatisticsTracker;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseAbsMvpFragment<P extends MvpBasePresenter<V>, V> extends MvpBaseFragment<P, V> {
    // ====================页面统计 start========================================
    public
    String pageName = ""; // 页面名称
    public String pageTag = ""; // 页面所属模块

    /**
     * Set in onResume and read in onPause to work out how long the page was visible.
     */
    private long startTime;
    protected boolean statEnabled = true; // 是否需要统计

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (statEnabled) {
            startTime = System.currentTimeMillis();
            StatisticsTracker.getInstance()
                    .reportOpen(buildStatistic("open", "", "", "", "", "", null));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (statEnabled) {
            Map<String, String> eventData = new HashMap<>();
            // For example, a fragment resumed at 1000 ms and paused at 4500 ms reports a duration
            // of "3500".
            eventData.put("duration", String.valueOf(System.currentTimeMillis() - startTime));
            StatisticsTracker.getInstance().reportTiming(buildStatistic("timing", "", "", "", "", "", eventData));
            StatisticsTracker.getInstance().reportClose(buildStatistic("close", "", "", "", "", "", null));
        }
    }

    public StatisticPageBean buildStatistic(String action, String screenMethod,
                                             String direction, String param,
                                             String url, String nextTag,
                                             Map<String, String> eventData) {
        return StatisticDataBuild.assemble(pageTag, pageName, action, screenMethod, direction, param, url, nextTag, eventData);
    }

    public StatisticPageBean buildPageStatistic() {
        // Builds a bean that carries only the page tag and name, with every event field set to
        // null.
        return StatisticDataBuild.assemble(pageTag, pageName, null, null, null, null, null, null, null);
    }

}
