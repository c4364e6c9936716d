package com.dravenix.base.bean;

/**
 * 同步请求返回的 Bean：code 为请求结果码
 */
public class MSyncBaseBean extends MBaseBean {

    public int code;
}
