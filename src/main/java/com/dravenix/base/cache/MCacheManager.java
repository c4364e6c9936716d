/*
 * Holds one shared instance, DEFAULT, whose initialize resolves the mcache folder and creates it,
 * with any missing parents, when absent.
 */
package com.dravenix.base.cache;

import android.content.Context;

import java.io.File;

/**
 * 磁盘缓存目录管理：initialize 后缓存放在应用缓存目录下的 mcache 中
 */
public class MCacheManager {

    public static final MCacheManager DEFAULT = new MCacheManager("mcache");

    private final String mDirName;
    private File mCacheDir;

    private MCacheManager(String dirName) {
        mDirName = dirName;
    }

    public void initialize(Context context) {
        // Uses the application context's cache dir, so any context passed gives the same folder.
        File dir = new File(context.getApplicationContext().getCacheDir(), mDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mCacheDir = dir;
    }
}
