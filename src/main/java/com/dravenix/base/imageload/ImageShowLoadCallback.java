/*
 * Adapter for callers that only display: the Drawable callback and both download callbacks are
 * empty, leaving onLoadCompleted(Bitmap) and onLoadFailed to implement.
 */
package com.dravenix.base.imageload;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * 只关心显示结果的回调
 */
public abstract class ImageShowLoadCallback implements IImageLoadCallback {

    @Override
    public void onLoadCompleted(Drawable drawable) {
    }

    @Override
    public void onDownloadCompleted(String url, File file) {
    }

    @Override
    public void onDownLoadFailed(String url) {
    }
}
