/*
 * Forwards a caught throwable to the Bugly CrashReport library. Any exception thrown by that call
 * is printed rather than passed on to the caller.
 */
package com.cynetor.common.date;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 记录异常理由日志
 **/
public class CrashReporter {
    // 记录异常堆栈信息
    public static void report(Throwable e) {
        try {
            CrashReport.postCatchedException(e);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
