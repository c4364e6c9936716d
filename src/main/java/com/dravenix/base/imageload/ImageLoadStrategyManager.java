/*
 * Process-wide singleton that holds the active image strategy and forwards every call to it. init
 * must run first: it builds a GlideImageLoadStrategy, initializes it and only then publishes it;
 * until that happens each forwarding method throws IllegalStateException.
 */
package com.dravenix.base.imageload;

import android.content.Context;

/**
 * 图片加载入口：持有当前实现（Glide），ImageLoadOptions.Builder 最终交到这里
 */
public class ImageLoadStrategyManager {

    private static final ImageLoadStrategyManager sInstance = new ImageLoadStrategyManager();

    private IImageLoadStrategy mStrategy;

    public static ImageLoadStrategyManager getInstance() {
        return sInstance;
    }

    private ImageLoadStrategyManager() {
    }

    /**
     * Calling init again replaces the strategy with a new, freshly initialized one.
     */
    public void init(Context context, IImageLoadStrategy.Config config) {
        IImageLoadStrategy strategy = new GlideImageLoadStrategy();
        strategy.init(context, config);
        mStrategy = strategy;
    }

    /**
     * Guard shared by all four forwarding methods.
     */
    private IImageLoadStrategy strategy() {
        if (mStrategy == null) {
            throw new IllegalStateException("ImageLoadStrategyManager.init has not been called");
        }
        return mStrategy;
    }

    public void showload(ImageLoadOptions options) {
        strategy().showload(options);
    }

    public void download(ImageLoadOptions options) {
        strategy().download(options);
    }

    public long getDiskCacheSize() {
        return strategy().getDiskCacheSize();
    }

    public void clearDiskCache() {
        strategy().clearDiskCache();
    }
}
