/*
 * Base for fragments that sends open, timing and close statistics on each resume/pause cycle.
 * onResume stamps startTime and reports an open; onPause reports the elapsed time and then a
 * close. Records combine referSource, which the host sets through setReferSource, with the pageTag
 * a subclass assigns.
 */
package com.cynetor.ticket.common.base;

import com.dravenix.base.fragment.MBaseFragment;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.cynetor.ticket.analytics.StatisticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends MBaseFragment{
    public String pageTag = "";//页面名称，在子类中进行赋值
    /**
     * Starts as an empty string until setReferSource assigns it.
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
            // Blank strings fill the unused fields, and no extra params are sent.
            StatisticsTracker.getInstance().reportOpen(buildStatistic("open", "", "", "", "", "", null));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (trackingEnabled) {
            Map<String, String> params = new HashMap<>();
            // Milliseconds since the last onResume; 2000 to 2750 gives "750".
            long timing = System.currentTimeMillis() - startTime;
            params.put("duration", String.valueOf(timing));
            // Timing is reported before close here.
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
        // Same as buildStatistic with every field null.
        return StatisticDataBuild.assemble(referSource, pageTag, null, null, null, null, null, null, null);
    }
}
