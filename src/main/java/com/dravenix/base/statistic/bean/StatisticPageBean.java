/*
 * Holds one analytics record and serialises it with Gson in toString. Gson leaves out null fields
 * by default, so a record without apiVersion or errorMsg has no such keys, and params becomes a
 * nested JSON object.
 */
package com.dravenix.base.statistic.bean;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 一条埋点数据。toString 为 JSON，作为下一页面的来源（refer）传递；
 * 其中不含本条的 referSource，来源链因此不会逐页嵌套变长。
 */
public class StatisticPageBean {

    /**
     * transient：不写入 toString 的 JSON
     */
    private transient String referSource;
    private String pageTag;
    private String module;
    private String action;
    private String localId;
    private String apiName;
    private String apiVersion;
    private String errorMsg;
    /**
     * Stored by reference, not copied; both keys and values are strings.
     */
    private Map<String, String> params;

    public String getReferSource() {
        return referSource;
    }

    public void setReferSource(String referSource) {
        this.referSource = referSource;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        // Creates a new Gson on each call. Example: pageTag home and action click with every other
        // field null gives {"pageTag":"home","action":"click"}, with keys in declaration order.
        return new Gson().toJson(this);
    }
}
