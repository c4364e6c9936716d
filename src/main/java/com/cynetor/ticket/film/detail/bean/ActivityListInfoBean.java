/*
 * Holds a titled list of activities, each item carrying an id, a title and a description in public
 * fields.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class ActivityListInfoBean extends BridgeBean {

    public String activityInfoTitle;
    public List<ActivityItemBean> activityList;

    public static class ActivityItemBean extends BridgeBean {
        public long acitivityId;
        public String activityTitle;
        public String activityDesc;
    }
}
