/*
 * Carries the logged-in user's profile as private fields with plain getters and setters on top of
 * BaseDataBean; there is no logic, so each getter returns exactly what was last set.
 */
package com.cynetor.ticket.mine.login.bean;

import com.cynetor.ticket.domain.BaseDataBean;

/**
 * 登录用户信息
 */
public class UserBean extends BaseDataBean {
    private String uid;
    private String nickName;
    private String mobile;
    /**
     * Stored as a raw int; no mapping of its values to meanings is made here.
     */
    private int sex;
    private String avatarUrl;
    private String avaThuUrl;
    /**
     * Kept as a String, with no date parsing or format check in this class.
     */
    private String birthDay;
    /**
     * 是否绑定手机号
     */
    private boolean isBind;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAvaThuUrl() {
        return avaThuUrl;
    }

    public void setAvaThuUrl(String avaThuUrl) {
        this.avaThuUrl = avaThuUrl;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    /**
     * The accessors are getIsBind and setIsBind, so they share the field's name isBind; there is
     * no boolean isBind() accessor.
     */
    public boolean getIsBind() {
        return isBind;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }
}
