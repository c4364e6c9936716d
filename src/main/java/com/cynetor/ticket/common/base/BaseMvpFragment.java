/*
 * Base for MVP fragments that reports page statistics on the resume/pause cycle. onResume records
 * startTime and sends an open record; onPause sends a timing record with the elapsed milliseconds
 * and then a close record. Both use referSource, set through setReferSource, and the pageTag a
 * subclass assigns, via buildStatistic.
 */
package com.cynetor.ticket.common.base;

import com.dravenix.base.mvp.MvpBaseFragment;
import com.dravenix.base.mvp.MvpBasePresenter;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.cynetor.ticket.analytics.StatisticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment基类
 */
public abstract class BaseMvpFragment<P extends MvpBasePresenter<V>, V> extends MvpBaseFragment<P, V> {
    public String pageTag = "";//页面名称，在子类中进行赋值
    /**
     * Empty, not null, until the host calls setReferSource.
     */
    public String referSource = "";//引用页面名称
    private long startTime; //页面打开的时间
    protected boolean trackingEnabled = true;

    public void setReferSource(String referSource) {
        this.referSource = referSource;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (trackingEnabled) {
            startTime = System.currentTimeMillis();
            // Unused fields are passed as "" and params as null.
            StatisticsTracker.getInstance().reportOpen(buildStatistic("open", "", "", "", "", "", null));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (trackingEnabled) {
            Map<String, String> params = new HashMap<>();
            // Elapsed time since the matching onResume; resumed at 7000 and paused at 9500 gives
            // "2500".
            long timing = System.currentTimeMillis() - startTime;
            params.put("duration", String.valueOf(timing));
            // The timing record carries only duration; close follows it.
            StatisticsTracker.getInstance().reportTiming(buildStatistic("timing", "", "", "", "", "", params));
            StatisticsTracker.getInstance().reportClose(buildStatistic("close", "", "", "", "", "", null));
        }
    }

    public StatisticPageBean buildStatistic(String module,
                                            String action,
                                            String localId,
                                            String apiName,
                                            String apiVersion,
                                            String errorMsg,
                                            Map<String, String> params) {
        return StatisticDataBuild.assemble(referSource, pageTag, module, action, localId, apiName, apiVersion, errorMsg, params);
    }

    /**
     * 创建默认埋点数据
     */
    public StatisticPageBean buildDefaultStatistic() {
        // Builds the record directly with all fields null, skipping buildStatistic.
        return StatisticDataBuild.assemble(referSource, pageTag, null, null, null, null, null, null, null);
    }
}
