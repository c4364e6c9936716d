/*
 * Wraps a list of preferential activities, each with a title and a list of description strings.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class PreferentialBean extends BridgeBean {

    private List<PreferentialActivity> preferentialActivity;

    public List<PreferentialActivity> getPreferentialActivity() {
        return preferentialActivity;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are visible through the
     * getter.
     */
    public void setPreferentialActivity(List<PreferentialActivity> preferentialActivity) {
        this.preferentialActivity = preferentialActivity;
    }

    /**
     * Private nested class with getters and setters; its description is a list of strings rather
     * than one string.
     */
    private static class PreferentialActivity extends BridgeBean {
        /**
         * 活动标题
         */
        private String activityTitle;
        private List<String> ativityDesc;

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public List<String> getAtivityDesc() {
            return ativityDesc;
        }

        public void setAtivityDesc(List<String> ativityDesc) {
            this.ativityDesc = ativityDesc;
        }
    }
}
