/*
 * Reads and writes typed values in one private preferences file named by PREFS_NAME through the
 * Context given to the constructor. Each call fetches the SharedPreferences by name anew, and
 * writes go through an editor ended by commit.
 */
package dc.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    /**
     * Every method reads and writes this one file, so keys from all callers share a single
     * namespace.
     */
    private static final String PREFS_NAME = "sp_dc_us";
    private Context context;

    public SharedPrefs(Context context) {
        this.context = context;
    }

    /**
     * 获取值为字符串类型的数据
     *
     * @param key          sp文件存储的键值
     * @param defaultValue 默认值
     * @return
     */
    public String getString(String key, String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    /**
     * 获取值为long类型的数据
     *
     * @param key          sp文件存储的键值
     * @param defaultValue 默认值
     * @return
     */
    public Long getLong(String key, long defaultValue) {
        // Each getter opens the file in MODE_PRIVATE, so only this app can read it.
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The primitive result is autoboxed into the Long return type.
        return settings.getLong(key, defaultValue);
    }

    /**
     * 获取值为int类型的数据
     *
     * @param key          sp文件存储的键值
     * @param defaultValue 默认值
     * @return
     */
    public int getInt(String key, int defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return settings.getInt(key, defaultValue);
    }

    /**
     * 获取值为boolean类型的数据
     *
     * @param key
     * @return
     */
    public boolean getBoolean(String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // An absent key reads as false, with no way to pass another default.
        return settings.getBoolean(key, false);
    }

    /**
     * 存储String类型数据
     *
     * @param key   sp文件存储的键值
     * @param value 存储的值
     * @return
     */
    public boolean putString(String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        // The exact string "del" removes the key instead of storing it, so that literal can never
        // be saved as a value.
        if ("del".equals(value)) {
            edit.remove(key);
        } else {
            edit.putString(key, value);
        }
        // commit writes to disk synchronously on the calling thread and returns whether the write
        // succeeded.
        return edit.commit();
    }

    /**
     * 存储boolean类型数据
     *
     * @param key   sp文件存储的键值
     * @param value 存储的值
     * @return
     */
    public boolean putBoolean(String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        if ("del".equals(value)) {
            edit.remove(key);
        } else {
            edit.putBoolean(key, value);
        }
        return edit.commit();
    }

    /**
     * 存储int类型数据
     *
     * @param key   sp文件存储的键值
     * @param value 存储的值
     * @return
     */
    public boolean putInt(String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        // Returns false if the write to disk failed.
        return editor.commit();
    }

    /**
     * 存储long类型数据
     *
     * @param key   sp文件存储的键值
     * @param value 存储的值
     * @return
     */
    public boolean putLong(String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        return editor.commit();
    }
}
