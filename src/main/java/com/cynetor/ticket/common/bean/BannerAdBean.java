/*
 * Banner ad data exposed through BannerAdInfo, with a fallback background color.
 */
package com.cynetor.ticket.common.bean;

import android.text.TextUtils;

import com.cynetor.ticket.domain.BridgeBean;

public class BannerAdBean extends BridgeBean implements BannerAdInfo {
    public String img; // 图片地址
    public String title; // 标题
    public String advTag;
    public String applinkData; // 跳转url
    private String bgColor; // 背景色码


    @Override
    public String getUrl() {
        return img;
    }

    @Override
    public String getAdvTag() {
        return advTag;
    }

    @Override
    public String getApplinkData() {
        return applinkData;
    }

    @Override
    public String getBgColor() {
        // A non-empty value starting with '#' is used, trimmed; " #FF0000" fails the check because
        // of its leading space and yields the default, while "#FF0000 " becomes "#FF0000".
        return !TextUtils.isEmpty(bgColor) && bgColor.startsWith("#") ? bgColor.trim() : "#FFFFC848";
    }

    @Override
    public String getTitle() {
        return title;
    }
}
