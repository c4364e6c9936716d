/*
 * Callback for one image request: the two onLoadCompleted variants and onLoadFailed report a
 * display load, and the download pair reports a file fetch for a URL.
 */
package com.dravenix.base.imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * 图片加载与下载的完整回调
 */
public interface IImageLoadCallback {

    /**
     * 以 Bitmap 加载完成
     */
    void onLoadCompleted(Bitmap bitmap);

    /**
     * 以 Drawable 加载完成（GIF、非 ImageView 目标）
     */
    void onLoadCompleted(Drawable drawable);

    void onLoadFailed();

    void onDownloadCompleted(String url, File file);

    void onDownLoadFailed(String url);
}
