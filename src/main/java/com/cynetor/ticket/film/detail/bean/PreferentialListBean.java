/*
 * Wraps a list of preferential activities whose title and description are public single strings.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class PreferentialListBean extends BridgeBean {
    private List<PreferentialActivity> preferentialActivity;

    public List<PreferentialActivity> getPreferentialActivity() {
        return preferentialActivity;
    }

    public void setPreferentialActivity(List<PreferentialActivity> preferentialActivity) {
        this.preferentialActivity = preferentialActivity;
    }

    /**
     * Public static nested class with public fields, so callers read and write them directly
     * without accessors.
     */
    public static class PreferentialActivity extends BridgeBean{
        /** 活动标题 */
        public String activityTitle;
        /** 活动描述 */
        public String ativityDesc;
    }
}
