/*
 * Wraps one private SharedPreferences file, dravenix_base unless a name is given, with typed
 * getters that take defaults and writers that each use their own editor and apply. apply updates
 * memory at once and writes to disk in the background, so a read right after a put sees the new
 * value. Reading a key as a different type than it was stored with throws ClassCastException.
 */
package com.dravenix.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的读写封装；子类指定文件名
 */
public class MSharePreferenceUtils {

    private static final String DEFAULT_NAME = "dravenix_base";

    private final SharedPreferences mPreferences;

    public MSharePreferenceUtils(Context context) {
        this(context, DEFAULT_NAME);
    }

    public MSharePreferenceUtils(Context context, String prefName) {
        mPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public int getIntValue(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public long getLongValue(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Removing an absent key changes nothing.
     */
    public void delete(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
