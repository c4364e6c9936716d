/*
 * Holds a list of coupons and a list of activities, each item with a selection flag, plus a status
 * code and message, and moves the whole tree through an Android Parcel. The outer writeToParcel
 * and Parcel constructor, and those of each nested type, must read fields in the same order they
 * are written. The lists are rebuilt through each element type's CREATOR.
 */
package com.cynetor.ticket.ticket.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.base.bean.MSyncBaseBean;

import java.util.List;

public class ActivityCouponListBean extends MSyncBaseBean implements Parcelable {
    public int bizCode;
    public String bizMsg;
    public List<CouponBean> couponList;
    public List<ActivityBean> activityList;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bizCode);
        dest.writeString(this.bizMsg);
        // A null list is written as a -1 length, which createTypedArrayList reads back as null
        // rather than as an empty list.
        dest.writeTypedList(this.couponList);
        dest.writeTypedList(this.activityList);
    }

    public ActivityCouponListBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes: code, message, coupons, then activities.
     */
    protected ActivityCouponListBean(Parcel in) {
        this.bizCode = in.readInt();
        this.bizMsg = in.readString();
        this.couponList = in.createTypedArrayList(CouponBean.CREATOR);
        this.activityList = in.createTypedArrayList(ActivityBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel readers rebuild the bean; newArray only allocates an array of nulls of the given
     * size.
     */
    public static final Creator<ActivityCouponListBean> CREATOR = new Creator<ActivityCouponListBean>() {
        @Override
        public ActivityCouponListBean createFromParcel(Parcel source) {
            return new ActivityCouponListBean(source);
        }

        @Override
        public ActivityCouponListBean[] newArray(int size) {
            return new ActivityCouponListBean[size];
        }
    };

    /**
     * One selectable coupon. checked is, by its comment, a client-side field, and it is still
     * carried through the Parcel with the server data.
     */
    public static class CouponBean extends MBaseBean implements Parcelable {
        /**
         * 券名称
         */
        public String couponName;
        /**
         * 扣券提示
         */
        public String couponDesc;
        /**
         * 抵扣金额
         */
        public String realValue;
        /**
         * 到期时间
         */
        public String inDate;
        /**
         * 券号
         */
        public String couponNumber;


        /**
         * 前端字段，0：非选择状态，1：选择状态
         */
        public boolean checked;


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.couponName);
            dest.writeString(this.couponDesc);
            dest.writeString(this.realValue);
            dest.writeString(this.inDate);
            dest.writeString(this.couponNumber);
            // checked is stored as the int 1 or 0; on reading, only 1 gives true.
            dest.writeInt(this.checked ? 1 : 0);
        }

        public CouponBean() {
        }

        /**
         * Field order must match writeToParcel: name, description, value, expiry, number, then the
         * checked int.
         */
        protected CouponBean(Parcel in) {
            this.couponName = in.readString();
            this.couponDesc = in.readString();
            this.realValue = in.readString();
            this.inDate = in.readString();
            this.couponNumber = in.readString();
            this.checked = in.readInt() == 1 ? true : false;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
            @Override
            public CouponBean createFromParcel(Parcel source) {
                return new CouponBean(source);
            }

            @Override
            public CouponBean[] newArray(int size) {
                return new CouponBean[size];
            }
        };
    }

    /**
     * One selectable activity discount, laid out like CouponBean but with a long id in place of
     * the coupon number and with no expiry date.
     */
    public static class ActivityBean extends MBaseBean implements Parcelable {
        /**
         * 活动Id
         */
        public long activityId;
        /**
         * 活动名称
         */
        public String activityName;
        /**
         * 活动描述
         */
        public String activityDesc;
        /**
         * 活动抵扣金额
         */
        public String realValue;

        /**
         * 前端字段，0：非选择状态，1：选择状态
         */
        public boolean checked;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The id goes first as a long, so the constructor must read it with readLong before
            // the strings.
            dest.writeLong(this.activityId);
            dest.writeString(this.activityName);
            dest.writeString(this.activityDesc);
            dest.writeString(this.realValue);
            dest.writeInt(this.checked ? 1 : 0);
        }

        public ActivityBean() {
        }

        protected ActivityBean(Parcel in) {
            this.activityId = in.readLong();
            this.activityName = in.readString();
            this.activityDesc = in.readString();
            this.realValue = in.readString();
            // As in CouponBean, only the int 1 restores a checked item.
            this.checked = in.readInt() == 1 ? true : false;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityBean> CREATOR = new Creator<ActivityBean>() {
            @Override
            public ActivityBean createFromParcel(Parcel source) {
                return new ActivityBean(source);
            }

            @Override
            public ActivityBean[] newArray(int size) {
                return new ActivityBean[size];
            }
        };
    }
}
