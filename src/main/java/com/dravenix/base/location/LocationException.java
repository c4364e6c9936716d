/*
 * Location failure carrying the Baidu location type as its code, or 0 when no location object
 * arrived.
 */
package com.dravenix.base.location;

/**
 * 定位失败，code 为定位服务返回的结果类型
 */
public class LocationException extends Exception {

    private final int code;

    public LocationException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
