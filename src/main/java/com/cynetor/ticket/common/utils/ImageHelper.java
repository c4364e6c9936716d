package com.cynetor.ticket.common.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dravenix.base.imageload.IImageLoadStrategy;
import com.dravenix.base.imageload.ImageLoadOptions;
import com.dravenix.base.imageload.ImageLoadStrategyManager;

/**
 * 应用加载图片的入口。带 SizeType 的方法把网络图片地址换成裁剪代理地址（见 ImageProxyUrl），
 * 尺寸取 override 的宽高，未设置时取目标 view 的尺寸。
 */
public class ImageHelper {

    public static void init(Context context, IImageLoadStrategy.Config config) {
        ImageLoadStrategyManager.getInstance().init(context, config);
    }

    /**
     * 不走代理，按原地址加载
     */
    public static ImageLoadOptions.Builder with() {
        return new ImageLoadOptions.Builder();
    }

    public static ImageLoadOptions.Builder with(Context context) {
        return new ImageLoadOptions.Builder(context);
    }

    public static ImageLoadOptions.Builder with(ImageProxyUrl.SizeType sizeType, ImageProxyUrl.ClipType clipType) {
        return new ProxyBuilder(null, null, sizeType, clipType);
    }

    public static ImageLoadOptions.Builder with(Context context, ImageProxyUrl.SizeType sizeType, ImageProxyUrl.ClipType clipType) {
        return new ProxyBuilder(context, null, sizeType, clipType);
    }

    public static ImageLoadOptions.Builder with_clipType(ImageProxyUrl.SizeType sizeType) {
        return new ProxyBuilder(null, null, sizeType, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT);
    }

    public static ImageLoadOptions.Builder with_clipType(Fragment fragment, ImageProxyUrl.SizeType sizeType) {
        return new ProxyBuilder(null, fragment, sizeType, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT);
    }

    public static ImageLoadOptions.Builder with_ClipType(Context context, ImageProxyUrl.SizeType sizeType) {
        return new ProxyBuilder(context, null, sizeType, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT);
    }

    private static class ProxyBuilder extends ImageLoadOptions.Builder {
        private final ImageProxyUrl.SizeType mSizeType;
        private final ImageProxyUrl.ClipType mClipType;

        ProxyBuilder(Context context, Fragment fragment, ImageProxyUrl.SizeType sizeType, ImageProxyUrl.ClipType clipType) {
            super(context, fragment);
            mSizeType = sizeType;
            mClipType = clipType;
        }

        @Override
        protected String buildUrl(String url, ImageLoadOptions.ImageSize size) {
            return ImageProxyUrl.createProxyUrl(url, size, mSizeType, mClipType);
        }
    }
}
