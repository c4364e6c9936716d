/*
 * Holds a coupon's name, validity text and two lists of named rule entries, and makes both this
 * class and each entry Parcelable. writeToParcel writes couponName, validDate, remindList and
 * ruleList in that order. The Parcel constructor reads them back in the same order, rebuilding
 * each list through RuleListBean.CREATOR, and the entry class pairs ruleContent and ruleName the
 * same way.
 */
package com.cynetor.ticket.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

public class CouponUseRuleBean extends BridgeBean implements Parcelable {
    /**
     * Lets the framework rebuild instances and arrays; createFromParcel hands the Parcel to the
     * protected constructor.
     */
    public static final Creator<CouponUseRuleBean> CREATOR = new Creator<CouponUseRuleBean>() {

        @Override
        public CouponUseRuleBean createFromParcel(Parcel source) {
            return new CouponUseRuleBean(source);
        }

        @Override
        public CouponUseRuleBean[] newArray(int size) {
            return new CouponUseRuleBean[size];
        }
    };

    public String couponName;
    public String validDate;
    public List<RuleListBean> remindList;
    public List<RuleListBean> ruleList;


    public CouponUseRuleBean() {
    }

    /**
     * Reads must match writeToParcel exactly; swapping the two readString calls would silently
     * exchange couponName and validDate.
     */
    protected CouponUseRuleBean(Parcel in) {
        this.couponName = in.readString();
        this.validDate = in.readString();
        // A list written as null by writeTypedList comes back as null; otherwise each element is
        // created through RuleListBean.CREATOR.
        this.remindList = in.createTypedArrayList(RuleListBean.CREATOR);
        this.ruleList = in.createTypedArrayList(RuleListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponName);
        dest.writeString(this.validDate);
        dest.writeTypedList(this.remindList);
        dest.writeTypedList(this.ruleList);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are zero.
        return 0;
    }

    public static class RuleListBean extends BridgeBean implements Parcelable {

        public static final Creator<RuleListBean> CREATOR = new Creator<RuleListBean>() {

            @Override
            public RuleListBean createFromParcel(Parcel source) {
                return new RuleListBean(source);
            }

            @Override
            public RuleListBean[] newArray(int size) {
                return new RuleListBean[size];
            }
        };

        public String ruleContent;
        public String ruleName;


        public RuleListBean() {
        }

        /**
         * Reads ruleContent, then ruleName, mirroring writeToParcel below.
         */
        protected RuleListBean(Parcel in) {
            this.ruleContent = in.readString();
            this.ruleName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ruleContent);
            dest.writeString(this.ruleName);
        }

        @Override
        public int describeContents() {
            return 0;
        }


    }
}
