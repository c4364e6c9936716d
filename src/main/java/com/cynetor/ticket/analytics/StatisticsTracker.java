/*
 * Every reporting method funnels into report. report wraps the bean with the current uid, city id,
 * city name and a timestamp, appends that record as one JSON line to logx/stat.log under the app's
 * files directory, and then posts it through PostApi. The user and city values set through the
 * setters are shared state, read both by report and by getWebViewParams. The single instance is
 * created lazily with double-checked locking.
 */
package com.cynetor.ticket.analytics;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import dc.android.common.BaseApplication;

/**
 * 埋点上报：每条埋点带上当前用户和城市，通过 PostApi 发到 logUrl，
 * 同时追加到本地 logx 目录下的日志文件（调试页可清空）。
 */
public class StatisticsTracker {

    private static final String LOG_DIR = "logx";
    private static final String LOG_FILE = "stat.log";

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance.
     */
    private static volatile StatisticsTracker instance;

    private final PostApi postApi = new PostApi();
    private final Gson gson = new Gson();
    /**
     * These start empty rather than null, so records and web params carry "" until a setter is
     * called.
     */
    private String uid = "";
    private String cityId = "";
    private String cityName = "";

    private StatisticsTracker() {
    }

    public static StatisticsTracker getInstance() {
        if (instance == null) {
            synchronized (StatisticsTracker.class) {
                if (instance == null) {
                    instance = new StatisticsTracker();
                }
            }
        }
        return instance;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * 页面内的展示、点击等行为
     */
    public void track(StatisticPageBean bean) {
        // All five variants send the same kind of record. Which event it was is carried only
        // inside the bean.
        report(bean);
    }

    public void reportEvent(StatisticPageBean bean) {
        report(bean);
    }

    /**
     * 页面打开
     */
    public void reportOpen(StatisticPageBean bean) {
        report(bean);
    }

    /**
     * 页面关闭
     */
    public void reportClose(StatisticPageBean bean) {
        report(bean);
    }

    /**
     * 页面停留时长（params 中的 duration）
     */
    public void reportTiming(StatisticPageBean bean) {
        report(bean);
    }

    public void report(StatisticPageBean bean) {
        if (bean == null) {
            return;
        }
        Map<String, Object> record = new HashMap<>();
        record.put("uid", uid);
        record.put("cityId", cityId);
        record.put("cityName", cityName);
        // Milliseconds at the time of the report call, not at the time of the send.
        record.put("time", System.currentTimeMillis());
        record.put("data", bean);
        // The local line is written before the send, so it exists whatever the network outcome is.
        writeLog(record);
        // Both callbacks are empty, so success and failure both end here with no retry.
        postApi.send(record, new NetworkManager.NetworkListener<String>() {
            @Override
            public void onSuccess(String result, String showMsg) {
            }

            @Override
            public void onFailure(NetworkException<String> exception, String showMsg) {
            }
        });
    }

    /**
     * 本地埋点日志所在目录
     */
    public String getLogPath() {
        // Recomputed on each call from the context's files directory. writeLog creates the
        // directory when it is missing.
        return new File(BaseApplication.getContext().getFilesDir(), LOG_DIR).getAbsolutePath();
    }

    /**
     * 网页需要的统计参数，由 WebViewLoader 写入网页的 cookie
     */
    public Map<String, String> getWebViewParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("cityId", cityId);
        params.put("cityName", cityName);
        return params;
    }

    private void writeLog(Map<String, Object> record) {
        // Without a context, logging is skipped, but report still posts the record.
        if (BaseApplication.getContext() == null) {
            return;
        }
        File dir = new File(getLogPath());
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Opens in append mode with one record per line. An IOException is only printed, so a
        // failed write never stops the send.
        try (FileWriter writer = new FileWriter(new File(dir, LOG_FILE), true)) {
            writer.write(gson.toJson(record));
            writer.write("\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
