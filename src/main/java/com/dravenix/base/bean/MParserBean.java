/*
 * Generic holder for the response envelope shown above: every envelope field is public, and T
 * types the data payload.
 */
package com.dravenix.base.bean;

/**
 * 解析接口返回数据<br>
 * 对应的数据格式为<br>
 * {"isSucceed":true,"code":200,"showMsg":"返回码200，当前成功","msg":"有內容时才显示这个msg","data":{"id":"这里是data的内容","token":null}}
 */

public class MParserBean<T> extends MBaseBean {
    /**
     * 出现异常时，这里为false，正常为true
     */
    public boolean isSucceed;

    /**
     * 返回状态码
     */
    public int code;

    /**
     * 这个信息需要提示给用户
     */
    public String showMsg;

    /**
     * 这个信息只用来调试，不用提示给用户
     */
    public String msg;

    /**
     * Json中的data部分
     */
    public T data;

    @Override
    public String toString() {
        // Null strings and a null data print as null, and data is written out through its own
        // toString.
        return "MParserBean{" +
                "isSucceed=" + isSucceed +
                ", code=" + code +
                ", showMsg='" + showMsg + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
