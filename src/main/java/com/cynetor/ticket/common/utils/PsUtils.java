/*
 * Helpers for four jobs: downloading an image URL to external storage under an MD5-derived name
 * while a progress dialog shows, MD5 hex hashing, checking whether a package is installed, and
 * guarding against double clicks. downLoadImgFromNet builds its file name with getMd5, which
 * encodes through toHexString. The two double-click methods share two static fields, so all
 * callers in the process share one last-click time and one delay.
 */
package com.cynetor.ticket.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.cynetor.ticket.common.widget.TipsDialog2;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class PsUtils {
    /**
     * Computed once at class load from the external storage root; the trailing slash lets file
     * names be appended directly.
     */
    public static final String DOWNLOAD_FILENAME = Environment.getExternalStorageDirectory().getPath() + "/影迷站/";
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static void downLoadImgFromNet(final MBaseActivity context, final String imgUrl) {
        // The same URL always maps to the same path: 32 lowercase hex characters from the MD5
        // digest plus .png.
        final String fileName = DOWNLOAD_FILENAME + getMd5(imgUrl) + ".png";
        final TipsDialog2 tipsDialog = new TipsDialog2(context);
        NetworkManager.NetworkProgressListener listener = new NetworkManager.NetworkProgressListener() {
            @Override
            public void onSuccess(Object o, String showMsg) {
                if (context != null) {
                    // The dialog is dismissed only while the activity is not finishing, so a
                    // window that is going away is not touched.
                    if (!context.isFinishing()) {
                        tipsDialog.dismiss();
                    }
                    MToastUtils.showShortToast("已成功下载至SD卡影迷站文件夹中");
                    // The media scanner broadcast asks the system to index the new file so gallery
                    // apps can see it.
                    final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(fileName)));
                    context.sendBroadcast(intent);
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // On failure the dialog stays open with the error text, and the delayed task below
                // closes it 2000 ms later if the activity is still alive.
                tipsDialog.getImageView().setVisibility(View.GONE);
                tipsDialog.getProgressBar().setVisibility(View.GONE);
                tipsDialog.getTextView().setText("生成图片失败,请稍后重试");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && !context.isFinishing()) {
                            tipsDialog.dismiss();
                        }
                    }
                }, 2000);
            }

            @Override
            public void onProgress(float progress, long current, long total) {

            }
        };
        // The dialog is shown and set to its progress state before the download starts, so the
        // callbacks act on a dialog that is already visible.
        tipsDialog.show();
        tipsDialog.getTextView().setText("下载中...");
        tipsDialog.getImageView().setVisibility(View.GONE);
        tipsDialog.getProgressBar().setVisibility(View.VISIBLE);
        new BaseApi() {
            @Override
            protected String host() {
                // host returns null, and the full imgUrl is what downloadFile receives.
                return null;
            }
        }.downloadFile(context, imgUrl, fileName, listener);
    }

    public static String getMd5(String value) {
        try {
            MessageDigest bmd5 = MessageDigest.getInstance("MD5");
            // The input is trimmed first, so URLs that differ only in surrounding spaces hash
            // alike; getBytes uses the platform default charset.
            bmd5.update(value.trim().getBytes());
            value = toHexString(bmd5.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 is unavailable, the original untrimmed value comes back instead of a hash.
        return value;
    }

    public static String toHexString(byte[] value) {
        StringBuilder builder = new StringBuilder(value.length * 2);
        for (byte t : value) {
            // Masking with 0xF0 before >>> 4 drops sign extension: byte -91 (0xA5) gives 10, which
            // is 'a'; the 0x0F mask gives 5, so the pair reads "a5".
            builder.append(HEX_DIGITS[(t & 0xF0) >>> 4]);
            builder.append(HEX_DIGITS[t & 0x0F]);
        }
        return builder.toString();
    }

    /**
     * 根据包名检查app是否已经安装
     *
     * @param context     上下文参数。
     * @param packageName 包名
     */
    public static boolean isInstallAppByPackageName(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks only for basic package info. Every name is copied into a list before
        // contains runs, and a null result leaves the list empty, so the answer is false.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * 防止双击的方法，默认延迟500ms
     */
    private static long sLastClickTime = 0;  //最近一次点击时间
    private static int mDelayTime = 500; // 默认延时 500ms

    public static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // Strict greater-than: with the last click at 1000 and a 500 ms delay, a click at 1500 is
        // still a double click and one at 1501 is not. The first call ever compares against 0, so
        // it passes.
        if (currentTime - sLastClickTime > mDelayTime) {
            sLastClickTime = currentTime;
            return false;
        }
        // A rejected click leaves sLastClickTime unchanged, so the window keeps counting from the
        // last accepted click.
        return true;
    }

   /**
     * 防止双击的方法
     * @param delayTime 延迟时间
     * */
    public static boolean isDoubleClick(int delayTime){
        // Overwrites the shared delay for all later calls, including later calls to the
        // no-argument form.
        mDelayTime = delayTime;
        return isDoubleClick();
    }

}
