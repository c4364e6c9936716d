/*
 * Judges the system ROM from build constants: a case-insensitive manufacturer match, or a marker
 * inside the lowercased display string.
 */
package dc.android.common.util;

import android.os.Build;

/**
 * 判断系统 ROM
 */
public class RomUtil {

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }
}
