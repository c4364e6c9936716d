/*
 * Turns a Throwable into one string by printing its stack trace into an in-memory writer, then
 * printing each cause in the chain after it.
 */
package dc.android.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 获取异常堆栈信息
 */
public class StackTraceUtils {

    public static String getStackTraceString(Throwable e) {
        StringBuffer errorInfo = new StringBuffer();
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        e.printStackTrace(printWriter);

        Throwable cause = e.getCause();
        // Walks getCause until null, writing each cause's own full trace in turn.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        errorInfo.append(result);
        return errorInfo.toString();
    }
}
