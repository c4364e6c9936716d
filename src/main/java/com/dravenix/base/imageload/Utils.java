/*
 * Byte-count helpers: formatSize turns a size into text, and getFolderSize sums the bytes under a
 * file tree.
 */
package com.dravenix.base.imageload;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小的统计与显示
 */
public class Utils {

    /**
     * 字节数转为 B、K、M、G 显示，保留两位小数，如 1536 → "1.50K"
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"K", "M", "G", "T"};
        double value = size;
        int unit = -1;
        // Divides by 1024 per step and stops at T; for example 5242880 bytes becomes 5.00M, and
        // anything past 1024 T stays in T, such as 2048.00T.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /**
     * Recurses into directories; a missing file or a directory that cannot be listed counts as 0.
     */
    static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
