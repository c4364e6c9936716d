/*
 * Reads PackageManager info for this app or a named package, and gives the path of the app's
 * internal files directory.
 */
package dc.android.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 获取软件包信息
 *
 */

public class PackageUtils {

    /**
     * 获取当前包信息
     *
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    public static PackageInfo getCurrentPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // Flags 0 ask for basic package info only; an unknown package throws NameNotFoundException
        // to the caller.
        return pm.getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * 获取指定包信息
     *
     * @param packageName
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    public static PackageInfo getPackageInfo(Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        return pm.getPackageInfo(packageName, 0);
    }

    /**
     * 获得文件保存到手机上的路径
     *
     * @param context
     * @return
     */
    public static String getFilesDirPath(Context context) {
        // This is the app-private internal storage directory, not external storage.
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 不执行任何操作
     *
     * @param context
     */
    public static void clearFilesDir(Context context, String packageName) {
    }
}
