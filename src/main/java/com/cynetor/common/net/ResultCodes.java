/*
 * Gathers integer result codes as shared constants: the HTTP statuses for success and
 * unauthorized, and a set of numbered error codes.
 */
package com.cynetor.common.net;

import dc.android.common.Logger;

public class ResultCodes extends Logger {

    /**
     * HTTP status
     */
    public static final int success = 200;
    public static final int unauthorized = 401;

    /**
     * Error codes are named only by their number; this class fixes their values and attaches no
     * meaning to them.
     */
    public static final int errorCode5100 = 5100;

    public static final int errorCode4000 = 4000;

    public static final int errorCode3200 = 3200;
    public static final int errorCode3201 = 3201;
    public static final int errorCode3202 = 3202;
    public static final int errorCode3203 = 3203;
    public static final int errorCode3204 = 3204;
    public static final int errorCode3205 = 3205;
    public static final int errorCode3305 = 3305;

}
