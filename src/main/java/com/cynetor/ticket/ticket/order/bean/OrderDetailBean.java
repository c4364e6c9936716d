/*
 * Holds the full detail of one ticket order and carries it through an Android Parcel. This covers
 * status, amount, seats, film, cinema location and contact, schedule, pickup text, and the
 * electronic and government codes. writeToParcel and the Parcel constructor walk all 32 fields in
 * one fixed order, and the two nested code types do the same for their own two fields. A field
 * added to one side must be added to the other side at the same position.
 */
package com.cynetor.ticket.ticket.order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;
import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * The Parcel constructor is the only one declared, so the class has no no-argument constructor.
 */
public class OrderDetailBean extends MBaseBean implements Parcelable {
    /**
     * 码
     */
    public long bizCode;
    /**
     * 信息
     */
    public String bizMsg;
    /**
     * 订单号
     */
    public String orderId;
    /**
     * 订单状态
     * 1:正在打票
     * 2:打票成功
     * 3:打票失败
     * 4:待支付
     * 5:交易关闭
     */
    public int orderStatus;
    /**
     * 订单金额
     */
    public String payAmount;
    /**
     * 座位信息
     */
    public List<String> seats;
    /**
     * 支付倒计时(秒)
     */
    public long payEndtime;
    /**
     * 二维码
     */
    public String qrCode;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 下单时间
     */
    public String createTime;
    /**
     * 影片ID
     */
    public long filmId;
    /**
     * 影片海报
     */
    public String filmImage;
    /**
     * 影片名称
     */
    public String filmName;
    /**
     * 影院Id
     */
    public String storeId;
    /**
     * 影院名称
     */
    public String cinemaName;
    /**
     * 影院地址
     */
    public String cinemaAddress;
    /**
     * 影院经纬度
     */
    public double baiduLatitude;
    /**
     * Two latitude and longitude pairs, under the baidu and tengxun prefixes, are kept separately
     * and parcelled as four doubles in this order.
     */
    public double baiduLongitude;
    public double tengxunLatitude;
    public double tengxunLongitude;
    /**
     * 影院电话
     */
    public String cinemaPhone;
    /**
     * 放映厅编号
     */
    public String hallName;
    /**
     * 放映时间
     */
    public String realTime;
    /**
     * 放映时间差
     */
    public String endTime;
    /**
     * 1: 2D，3D等。 2: 语言，字幕，国语等
     */
    public String version;
    /**
     * 语言, 国语
     */
    public String language;
    /**
     * 取票信息
     */
    public List<String> watchIngInformation;
    /**
     * 取票提示
     */
    public String watchIngTitle;
    /**
     * 彩蛋提示
     */
    public String eggTips;
    /**
     * 二维码、电子码
     */
    public List<NeoElectronicCodeBean> neoElectronicCode;

    /**
     * 政府二维码
     */
    public List<GovQrCodeBean> govQrCodeList;

    /**
     * Written and read last in the Parcel, after the government code list.
     */
    public String govQrCodeNotify;

    protected OrderDetailBean(Parcel in) {
        // bizCode is a long, so it is read with readLong; changing its type requires changing both
        // the read and the write.
        this.bizCode = in.readLong();
        this.bizMsg = in.readString();
        this.orderId = in.readString();
        this.orderStatus = in.readInt();
        this.payAmount = in.readString();
        // String lists use writeStringList and createStringArrayList as a pair; a null list
        // written here reads back as null.
        this.seats = in.createStringArrayList();
        this.payEndtime = in.readLong();
        this.qrCode = in.readString();
        this.mobile = in.readString();
        this.createTime = in.readString();
        this.filmId = in.readLong();
        this.filmImage = in.readString();
        this.filmName = in.readString();
        this.storeId = in.readString();
        this.cinemaName = in.readString();
        this.cinemaAddress = in.readString();
        this.baiduLatitude = in.readDouble();
        this.baiduLongitude = in.readDouble();
        this.tengxunLatitude = in.readDouble();
        this.tengxunLongitude = in.readDouble();
        this.cinemaPhone = in.readString();
        this.hallName = in.readString();
        this.realTime = in.readString();
        this.endTime = in.readString();
        this.version = in.readString();
        this.language = in.readString();
        this.watchIngInformation = in.createStringArrayList();
        this.watchIngTitle = in.readString();
        this.eggTips = in.readString();
        // Typed lists are rebuilt through each nested type's CREATOR; a null list comes back as
        // null.
        this.neoElectronicCode = in.createTypedArrayList(NeoElectronicCodeBean.CREATOR);
        this.govQrCodeList = in.createTypedArrayList(GovQrCodeBean.CREATOR);
        this.govQrCodeNotify = in.readString();
    }

    /**
     * Writes the same 32 fields in the order the Parcel constructor reads them; flags are not
     * used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.bizCode);
        dest.writeString(this.bizMsg);
        dest.writeString(this.orderId);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.payAmount);
        dest.writeStringList(this.seats);
        dest.writeLong(this.payEndtime);
        dest.writeString(this.qrCode);
        dest.writeString(this.mobile);
        dest.writeString(this.createTime);
        dest.writeLong(this.filmId);
        dest.writeString(this.filmImage);
        dest.writeString(this.filmName);
        dest.writeString(this.storeId);
        dest.writeString(this.cinemaName);
        dest.writeString(this.cinemaAddress);
        dest.writeDouble(this.baiduLatitude);
        dest.writeDouble(this.baiduLongitude);
        dest.writeDouble(this.tengxunLatitude);
        dest.writeDouble(this.tengxunLongitude);
        dest.writeString(this.cinemaPhone);
        dest.writeString(this.hallName);
        dest.writeString(this.realTime);
        dest.writeString(this.endTime);
        dest.writeString(this.version);
        dest.writeString(this.language);
        dest.writeStringList(this.watchIngInformation);
        dest.writeString(this.watchIngTitle);
        dest.writeString(this.eggTips);
        dest.writeTypedList(this.neoElectronicCode);
        dest.writeTypedList(this.govQrCodeList);
        dest.writeString(this.govQrCodeNotify);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers use this to rebuild an OrderDetailBean; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Creator<OrderDetailBean> CREATOR = new Creator<OrderDetailBean>() {
        @Override
        public OrderDetailBean createFromParcel(Parcel source) {
            return new OrderDetailBean(source);
        }

        @Override
        public OrderDetailBean[] newArray(int size) {
            return new OrderDetailBean[size];
        }
    };


    /**
     * 二维码、电子码
     */
    public static class NeoElectronicCodeBean extends BridgeBean implements Parcelable {
        /**
         * 凭证码名（如：二维码、验证码）
         */
        public String name;
        /**
         * 值
         */
        public String value;

        /**
         * Writes name, then value; the Parcel constructor reads them back in that order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.value);
        }

        /**
         * This is the only constructor declared for this type, so it has no no-argument
         * constructor.
         */
        protected NeoElectronicCodeBean(Parcel in) {
            this.name = in.readString();
            this.value = in.readString();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by OrderDetailBean when it rebuilds its neoElectronicCode list.
         */
        public static final Creator<NeoElectronicCodeBean> CREATOR = new Creator<NeoElectronicCodeBean>() {
            @Override
            public NeoElectronicCodeBean createFromParcel(Parcel source) {
                return new NeoElectronicCodeBean(source);
            }

            @Override
            public NeoElectronicCodeBean[] newArray(int size) {
                return new NeoElectronicCodeBean[size];
            }
        };
    }

    /**
     * 政府二维码
     */
    public static class GovQrCodeBean extends BridgeBean implements Parcelable {
        /**
         * 二维码
         */
        public String qrCode;
        /**
         * show is a string, carried through the Parcel after qrCode.
         */
        public String show;

        /**
         * Reads qrCode, then show, matching writeToParcel. As with the other nested type, only
         * this Parcel constructor is declared.
         */
        protected GovQrCodeBean(Parcel in) {
            this.qrCode = in.readString();
            this.show = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.qrCode);
            dest.writeString(this.show);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds each element of govQrCodeList when an OrderDetailBean is read from a Parcel.
         */
        public static final Creator<GovQrCodeBean> CREATOR = new Creator<GovQrCodeBean>() {
            @Override
            public GovQrCodeBean createFromParcel(Parcel source) {
                return new GovQrCodeBean(source);
            }

            @Override
            public GovQrCodeBean[] newArray(int size) {
                return new GovQrCodeBean[size];
            }
        };
    }
}
