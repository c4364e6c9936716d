package com.cynetor.ticket.common.utils;

import android.text.TextUtils;

import com.dravenix.base.imageload.ImageLoadOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 图片裁剪代理地址：PROXY_URL_HOST（形如 ".../picture/cut_picture?uri="）后接编码后的原图地址，
 * 再带上 width、height、clipType 参数，由代理服务按尺寸裁剪后返回。
 */
public class ImageProxyUrl {

    /**
     * 代理地址，由 AppConfigHelper 按服务端配置设置；为空时不走代理
     */
    public static String PROXY_URL_HOST;

    /**
     * 请求尺寸：原图、调用方给定宽高，或按宽高比由一边推出另一边
     */
    public enum SizeType {
        ORIGINAL_SIZE(0, 0),
        CUSTOM_SIZE(0, 0),
        RATIO_1_1(1, 1),
        RATIO_2_3(2, 3),
        RATIO_16_9(16, 9),
        RATIO_27_20(27, 20);

        final int ratioWidth;
        final int ratioHeight;

        SizeType(int ratioWidth, int ratioHeight) {
            this.ratioWidth = ratioWidth;
            this.ratioHeight = ratioHeight;
        }
    }

    /**
     * 裁剪方式，value 为代理的 clipType 参数
     */
    public enum ClipType {
        /**
         * 缩放后裁成正好的宽高
         */
        FIX_WIDTH_AND_HEIGHT(1),
        /**
         * 等比缩放到宽或高之一，不裁剪
         */
        FIX_WIDTH_OR_HEIGHT(2),
        /**
         * 按宽度缩放，裁掉多出的高度
         */
        FIX_WIDTH_TRIM_HEIGHT(3);

        public final int value;

        ClipType(int value) {
            this.value = value;
        }
    }

    /**
     * 原图、空地址、非 http 地址、未配置代理或推不出尺寸时返回原地址
     */
    public static String createProxyUrl(String url, ImageLoadOptions.ImageSize size, SizeType sizeType, ClipType clipType) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http") || TextUtils.isEmpty(PROXY_URL_HOST)
                || sizeType == null || sizeType == SizeType.ORIGINAL_SIZE) {
            return url;
        }
        int width = size == null ? 0 : size.width;
        int height = size == null ? 0 : size.height;
        if (sizeType != SizeType.CUSTOM_SIZE) {
            if (width > 0) {
                height = width * sizeType.ratioHeight / sizeType.ratioWidth;
            } else if (height > 0) {
                width = height * sizeType.ratioWidth / sizeType.ratioHeight;
            }
        }
        if (width <= 0 || height <= 0) {
            return url;
        }
        String encoded;
        try {
            encoded = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
        ClipType clip = clipType == null ? ClipType.FIX_WIDTH_AND_HEIGHT : clipType;
        return PROXY_URL_HOST + encoded + "&width=" + width + "&height=" + height + "&clipType=" + clip.value;
    }
}
