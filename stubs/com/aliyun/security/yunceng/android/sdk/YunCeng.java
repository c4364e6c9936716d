// Stand-in for Aliyun YunCeng (com.aliyun.security.yunceng.android.sdk): the anti-fraud SDK whose session token goes
// with login requests. Nothing is collected or sent: the session is a token made on the device for this process.
package com.aliyun.security.yunceng.android.sdk;

import java.util.UUID;

public class YunCeng {

    /** Result code of a call made before initEx. */
    private static final int ERROR_NOT_INITIALIZED = 1;

    private static String sSession;

    /**
     * @return 0 on success
     */
    public static synchronized int initEx(String appKey, String token) {
        if (sSession == null) {
            sSession = UUID.randomUUID().toString().replace("-", "");
        }
        return 0;
    }

    /**
     * Appends the session token to session.
     *
     * @return 0 on success, non-zero before initEx
     */
    public static synchronized int GetSession(StringBuffer session) {
        if (sSession == null) {
            return ERROR_NOT_INITIALIZED;
        }
        session.append(sSession);
        return 0;
    }
}
