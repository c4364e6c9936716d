/*
 * Matches in-app links against the scheme, host, optional path and action key set by
 * initialAction, and passes each match to the handler set by setActionHandler. One shared instance
 * holds these settings, and without a handler sendToTarget returns false for every link. The
 * handler gets the action name and a ParameterHolder over the same Uri for reading further query
 * values.
 */
package com.dravenix.base.schema;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 应用内跳转协议：scheme://host[/path]?actionKey=动作名&参数...
 * 匹配 initialAction 设定的 scheme、host（及 path）的链接交给 ActionHandler 处理。
 */
public class MSchema {

    private static final MSchema sInstance = new MSchema();

    private String mScheme;
    private String mHost;
    private String mPath;
    private String mActionKey;
    private BJActionHandler mActionHandler;

    public static MSchema getInstance() {
        return sInstance;
    }

    /**
     * @param path 为 null 时不比较路径
     */
    public void initialAction(String scheme, String host, String path, String actionKey) {
        mScheme = scheme;
        mHost = host;
        mPath = path;
        mActionKey = actionKey;
    }

    public void setActionHandler(BJActionHandler handler) {
        mActionHandler = handler;
    }

    /**
     * @return 链接属于本协议且有动作名、并已交给处理器时为 true
     */
    public boolean sendToTarget(Context context, Uri uri) {
        if (uri == null || mActionHandler == null) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so an unset scheme or host matches a Uri
        // that lacks one.
        if (!TextUtils.equals(uri.getScheme(), mScheme) || !TextUtils.equals(uri.getHost(), mHost)) {
            return false;
        }
        if (mPath != null && !TextUtils.equals(uri.getPath(), mPath)) {
            return false;
        }
        String actionName = uri.getQueryParameter(mActionKey);
        if (TextUtils.isEmpty(actionName)) {
            return false;
        }
        mActionHandler.doPerform(context, actionName, new ParameterHolder(uri));
        return true;
    }

    /**
     * Runs synchronously on the thread that called sendToTarget, before sendToTarget returns true.
     */
    public interface BJActionHandler {
        void doPerform(Context context, String actionName, ParameterHolder parameter);
    }

    /**
     * 读取链接上的查询参数
     */
    public static class ParameterHolder {
        private final Uri mUri;

        public ParameterHolder(Uri uri) {
            mUri = uri;
        }

        /**
         * An empty value, as in ?a=, comes back as an empty string, not defValue.
         */
        public String getString(String key, String defValue) {
            String value = mUri.getQueryParameter(key);
            return value == null ? defValue : value;
        }

        /**
         * 缺失或不是整数时返回 defValue
         */
        public long getLong(String key, long defValue) {
            String value = mUri.getQueryParameter(key);
            // Spaces are trimmed before parsing, so a decoded " 42" gives 42, while 4.2 or a
            // number beyond the long range gives defValue.
            if (TextUtils.isEmpty(value)) {
                return defValue;
            }
            try {
                return Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
    }
}
