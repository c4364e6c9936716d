/*
 * Holds an int business code and message plus a list of coupon entries. Each entry carries name,
 * number, status, type, ids, an int end time, display texts and a nested CouponUseRuleBean, so a
 * parsed response forms a tree of plain public fields.
 */
package com.cynetor.ticket.mine.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class CouponMemberListBean extends BridgeBean {

    public int bizCode;
    public String bizMsg;
    /**
     * Stays null until assigned, so check it before iterating.
     */
    public List<CouponListBean> couponInfoList;

    public static class CouponListBean extends BridgeBean {

        public String couponName;
        public String couponNo;
        public int couponStatus;
        public int useType;
        public String couponMoiveId;
        public String couponCinemaId;
        public int endTime;
        public String couponDesc;
        public CouponUseRuleBean useRule;
        public String couponTime;
        public String expiredReminder;
        public String payCompensationReminder;
        public List<String> titleList;

    }
}
