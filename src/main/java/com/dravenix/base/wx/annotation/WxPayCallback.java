package com.dravenix.base.wx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记接收微信支付结果的 Activity
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface WxPayCallback {
}
