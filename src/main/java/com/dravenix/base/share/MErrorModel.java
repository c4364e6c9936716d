/*
 * Result of one share request as ShareManager creates it: a code, one of the constants below, and
 * a message that is empty on success. The public fields and the plain accessors are two ways to
 * read or change the same values.
 */
package com.dravenix.base.share;

/**
 * 分享结果：code 为 0 表示成功
 */
public class MErrorModel {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = 1012020001;
    public static final int CODE_NOT_INSTALLED = 1012020002;
    public static final int CODE_CANCEL = 1012020009;

    public int code;
    public String message;

    public MErrorModel(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
