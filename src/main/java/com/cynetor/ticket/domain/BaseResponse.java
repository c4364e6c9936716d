/*
 * Models the outer API response. It is parsed by Gson, and data is kept as a raw JsonElement so
 * callers can convert it to whatever type the endpoint returns.
 */
package com.cynetor.ticket.domain;

import com.google.gson.JsonElement;

/**
 * 接口返回的外层结构：code、msg 和 data
 */
public class BaseResponse extends BridgeBean {
    private int code;
    private String msg;
    /**
     * Left unparsed and may be absent, so getData can return null.
     */
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
