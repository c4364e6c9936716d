/*
 * Android helpers: reading a channel name from an asset with whitespace removed, checking whether
 * a Context can still load images, and hiding the current activity's soft keyboard.
 */
package com.cynetor.ticket.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cynetor.ticket.App;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */
public class Util {

    @Deprecated
    public static String getChannelId(Context context, String defChannel) {
        String channel = defChannel;
        InputStream inputStream = null;
        try {
            // Reads the whole asset named "source" into one buffer sized by available(); if it
            // cannot be opened or read, the given default is kept.
            inputStream = context.getAssets().open("source");
            // 通道渠道号
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            inputStream.close();
            channel = new String(b);
        } catch (IOException e) {

        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Both the asset text and the default pass through replaceBlank, so a trailing newline in
        // the asset is dropped.
        return replaceBlank(channel);
    }

    /**
     * 去除字符串中的空格、回车、换行符、制表符
     */
    public static String replaceBlank(String source) {
        if (source != null) {
            // \s* already matches every run of whitespace, so all spaces, tabs and line breaks go:
            // " a\tb\n" gives "ab".
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(source);
            return matcher.replaceAll("");
        }
        return "";
    }

    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        // Only Activities are checked; any other non-null Context counts as usable, and before API
        // 17 both checks are skipped.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static void hideInputKeyboard() {//隐藏虚拟键盘
        // Any Exception is printed and swallowed, so callers need no error handling.
        try {
            View view = App.getInstance().getCurrentActivity().getCurrentFocus();
            IBinder windowToken = null;
            if (view != null) windowToken = view.getWindowToken();
            // Without a focused view there is no window token, and nothing is hidden.
            if (windowToken != null) {
                ((InputMethodManager) App.getInstance().getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
