/*
 * Turns a view into a PNG file under a fixed share directory and forwards images or link data to
 * ShareManager for a chosen platform. A bitmap from captureView can go to saveBitmap, and the path
 * it returns can be passed to shareImage. The share methods only copy ShareBean fields into the
 * manager call and pass the listener through unchanged.
 */
package com.cynetor.ticket.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dravenix.base.application.MBaseApplication;
import com.dravenix.base.share.ShareListener;
import com.dravenix.base.share.ShareManager;
import com.dravenix.base.share.SharePlatform;
import com.cynetor.ticket.share.bean.ShareBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享工具：截取 View 存成图片，并把 ShareBean 交给 ShareManager 分享
 */
public class ShareImageUtils {

    /**
     * 分享图片的存放目录（应用外部文件目录下的 share/），以分隔符结尾
     */
    public static final String IMAGE_DIR = imageDir();

    /**
     * Runs once during class initialization, so MBaseApplication.get() must already return a
     * context by then; the trailing separator lets callers append a file name directly.
     */
    private static String imageDir() {
        Context context = MBaseApplication.get();
        File dir = new File(context.getExternalFilesDir(null), "share");
        return dir.getPath() + File.separator;
    }

    /**
     * 把 View 当前的样子画成位图
     *
     * @param config 位图格式，为 null 时用 ARGB_8888
     */
    public static Bitmap captureView(View view, Bitmap.Config config) {
        // A view not yet laid out reports a width or height of 0, which createBitmap rejects;
        // clamping to 1 gives a 1x1 bitmap instead.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, config == null ? Bitmap.Config.ARGB_8888 : config);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 以 PNG 存到 IMAGE_DIR 下，同名覆盖
     *
     * @return 文件路径，失败为 null
     */
    public static String saveBitmap(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(IMAGE_DIR);
        // mkdirs runs only when the directory is missing; if it cannot be created, null is
        // returned before any stream opens.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect; try-with-resources closes the
            // stream on both the success and the exception path.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 分享单张图片（本地路径或网络地址）
     */
    public static void shareImage(Context context, SharePlatform platform, String image, ShareListener listener) {
        ShareManager.getInstance(context).shareImage(platform, image, listener);
    }

    /**
     * 分享网页链接
     */
    public static void share(Context context, SharePlatform platform, ShareBean bean, ShareListener listener) {
        ShareManager.getInstance(context).shareWeb(platform, bean.title, bean.text, bean.url, bean.image, listener);
    }

    /**
     * 以小程序卡片分享（小程序路径、id 取自 bean.wxPath、bean.wxUserName）
     */
    public static void shareMiniProgram(Context context, SharePlatform platform, ShareBean bean, ShareListener listener) {
        ShareManager.getInstance(context).shareMiniProgram(platform, bean.title, bean.text, bean.url, bean.image,
                bean.wxPath, bean.wxUserName, listener);
    }
}
