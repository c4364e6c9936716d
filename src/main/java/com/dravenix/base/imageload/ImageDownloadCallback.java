/*
 * Adapter for callers that only download: the three display callbacks are empty, so a subclass
 * only has to implement onDownloadCompleted and onDownLoadFailed.
 */
package com.dravenix.base.imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 只关心下载结果的回调
 */
public abstract class ImageDownloadCallback implements IImageLoadCallback {

    @Override
    public void onLoadCompleted(Bitmap bitmap) {
    }

    @Override
    public void onLoadCompleted(Drawable drawable) {
    }

    @Override
    public void onLoadFailed() {
    }
}
