/*
 * Base for MVP activities that reports page open, close and stay time to StatisticsTracker.
 * onCreate reads the referring page name from the launch intent, onResume stamps startTime and
 * sends an open record, and onPause sends a close record and then a timing record measured from
 * that stamp. Every record goes through buildStatistic, which pairs referSource and pageTag with
 * the caller's fields. getResources also forces the font scale back to 1.0, so text size ignores
 * the system setting.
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

import com.dravenix.base.mvp.MvpBaseActivity;
import com.dravenix.base.mvp.MvpBasePresenter;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.cynetor.ticket.analytics.StatisticsTracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * activity封装基类，处理统计数据
 */
public abstract class BaseAbsMvpActivity<P extends MvpBasePresenter<V>, V> extends MvpBaseActivity<P, V> {
    /**
     * Extra key under which putReferIntent stores the referring page name and onCreate reads it
     * back.
     */
    public static final String REFER_KEY = "intent_in_or_out_refer";
    public String pageTag = "";//页面名称，在子类中进行赋值
    public String referSource;//引用页面名称

    public Map<String, String> extraParams;//各页面拓展字段
    public long startTime; //页面打开的时间
    /**
     * Read on every onResume and onPause; when false, neither sends anything.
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
        if (!TextUtils.isEmpty(refer)) {
            intent.putExtra(REFER_KEY, refer);
        }
        // Starting an activity from a non-Activity context needs a new task, hence the flag;
        // setFlags overwrites whatever flags the intent already carried.
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
        // referSource and pageTag are read at call time, so a record built before onCreate carries
        // a null referSource.
        return StatisticDataBuild.assemble(referSource, pageTag, module, action, localId, apiName, apiVersion, errorMsg, params);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the launching intent had no refer extra, for example when putReferIntent was
        // given an empty refer.
        referSource = getIntent().getStringExtra(REFER_KEY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (trackingEnabled) {
            startTime = System.currentTimeMillis();

            // Entries with null or empty values are removed from extraParams itself, not from a
            // copy, so the subclass's map loses them before the open record is built.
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
            // The close record is sent before the timing record.
            StatisticsTracker.getInstance().reportClose(buildStatistic("close", null, null, null, null, null, extraParams));
            Map<String, String> params = new HashMap<>();
            // Milliseconds since the last tracked onResume; resumed at 10000 and paused at 13500
            // gives "3500".
            long timing = System.currentTimeMillis() - startTime;
            params.put("duration", String.valueOf(timing));
            // Copied after duration, so an extraParams entry keyed "duration" replaces the
            // measured value.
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
        // Any non-default scale, larger or smaller, is reset to 1.0.
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            // 如果版本大于等于4.2
            if (Build.VERSION.SDK_INT >= 17) {
                // On API 17 and above, a configuration context supplies the resources, and
                // scaledDensity becomes density times 1.0, so sp equals dp.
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
