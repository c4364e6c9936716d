/*
 * Debug logging and user messages share one class: every log call goes through a global switch (on
 * by default) and joins its arguments into one Log.d line under a fixed tag, while toast shows a
 * short message whenever a context is given. clearLogs deletes a log file or everything inside a
 * log directory, then logs the path.
 */
package dc.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

/**
 * 日志基类：log 系列方法在开启时通过 android.util.Log 输出，toast/showMessage 总是提示给用户
 */
public class CoreLogger {

    private static final String TAG = "Logger";

    private static boolean enabled = true;

    /**
     * 开关日志输出
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * 参数以空格连接后输出为一行
     */
    public static void log(Object... args) {
        if (!enabled) {
            return;
        }
        // E.g. log("a", 1, null) prints "a 1 null"; logAll with {"x", "y"} prints x and y on two
        // lines.
        Log.d(TAG, join(args, " "));
    }

    /**
     * 每个参数各占一行输出
     */
    public static void logAll(Object[] args) {
        if (!enabled) {
            return;
        }
        Log.d(TAG, join(args, "\n"));
    }

    /**
     * 页面 onResume 时记录页面名称
     */
    public static void onResume(String tag, Activity activity) {
        // A null activity is logged as null rather than failing.
        log(tag, "onResume", activity == null ? null : activity.getClass().getName());
    }

    public static void toast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String msg) {
        toast(context, msg);
    }

    /**
     * 删除日志目录（或日志文件）下的所有文件
     */
    public static void clearLogs(Context context, String path) {
        if (path == null || path.length() == 0) {
            return;
        }
        File file = new File(path);
        deleteContent(file);
        log("clearLogs", path);
    }

    private static void deleteContent(File file) {
        // Children are emptied before being deleted, since a directory that still has entries
        // cannot be removed; the top directory itself is kept, and only its contents go.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteContent(child);
                    child.delete();
                }
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    private static String join(Object[] args, String separator) {
        // A null array prints as "null"; null elements print as "null" through append.
        if (args == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(args[i]);
        }
        return builder.toString();
    }
}
