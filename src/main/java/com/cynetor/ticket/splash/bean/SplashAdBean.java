/*
 * Wraps the splash ad list in a single field with a getter and setter; no filtering or limit is
 * applied here.
 */
package com.cynetor.ticket.splash.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 启动页全屏广告列表，最多用前两个
 */
public class SplashAdBean extends BridgeBean {
    private List<AdListBean> adList;

    public List<AdListBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdListBean> adList) {
        this.adList = adList;
    }
}
