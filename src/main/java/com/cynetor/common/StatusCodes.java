/*
 * Defines generic success, failure and unknown result codes on top of BaseStatusCodes.
 */
package com.cynetor.common;

import dc.android.common.BaseStatusCodes;

public class StatusCodes extends BaseStatusCodes {

    public static final int SUCCESS = 0; //成功
    public static final int FAILURE = 1; //失败

    public static final int UNKNOWN = -1; //未知错误
}
