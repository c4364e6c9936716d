/*
 * The contract an image backend implements. init receives the context and the headers shared by
 * every request, showload and download each consume one ImageLoadOptions, and the remaining
 * methods report or wipe the disk cache.
 */
package com.dravenix.base.imageload;

import android.content.Context;

import java.util.Map;

/**
 * 图片加载实现
 */
public interface IImageLoadStrategy {

    void init(Context context, Config config);

    /**
     * 加载并显示（有 view 时显示到 view 上）
     */
    void showload(ImageLoadOptions options);

    /**
     * 下载到磁盘缓存，回调文件
     */
    void download(ImageLoadOptions options);

    long getDiskCacheSize();

    /**
     * 需在后台线程调用
     */
    void clearDiskCache();

    class Config {
        /**
         * 每个网络图片请求都带上的请求头
         */
        public Map<String, String> headers;
    }
}
