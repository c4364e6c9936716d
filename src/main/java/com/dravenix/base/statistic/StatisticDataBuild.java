/*
 * Builds a StatisticPageBean by passing each argument unchanged to its setter; the seven-argument
 * overload leaves apiVersion and errorMsg null. No value is checked or copied, so a params map the
 * caller changes later changes the bean too.
 */
package com.dravenix.base.statistic;

import com.dravenix.base.statistic.bean.StatisticPageBean;

import java.util.Map;

/**
 * 按固定字段顺序组装埋点数据
 */
public class StatisticDataBuild {

    public static StatisticPageBean assemble(String referSource, String pageTag, String module, String action,
                                             String localId, String apiName, String apiVersion, String errorMsg,
                                             Map<String, String> params) {
        // Eight of the nine parameters are Strings, so two swapped arguments still compile;
        // callers must keep this order.
        StatisticPageBean bean = new StatisticPageBean();
        bean.setReferSource(referSource);
        bean.setPageTag(pageTag);
        bean.setModule(module);
        bean.setAction(action);
        bean.setLocalId(localId);
        bean.setApiName(apiName);
        bean.setApiVersion(apiVersion);
        bean.setErrorMsg(errorMsg);
        bean.setParams(params);
        return bean;
    }

    /**
     * 不带 apiVersion、errorMsg 的组装
     */
    public static StatisticPageBean assemble(String referSource, String pageTag, String module, String action,
                                             String localId, String apiName, Map<String, String> params) {
        return assemble(referSource, pageTag, module, action, localId, apiName, null, null, params);
    }
}
