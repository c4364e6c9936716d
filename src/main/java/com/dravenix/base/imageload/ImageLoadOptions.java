/*
 * Collects every setting of one image request through a chained Builder, then hands the filled
 * object to ImageLoadStrategyManager. The builder keeps the raw URL apart and turns it into the
 * options' url only at showload() or download(), after the target size is worked out, so a
 * subclass overriding buildUrl can rewrite the address by size. load(url) and load(resId) clear
 * each other, so the last one called decides the source. hasUrl lets the strategy tell a URL
 * request from a resource request.
 */
package com.dravenix.base.imageload;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 一次图片加载的全部参数，由 Builder 链式设置后 showload() 或 download()
 */
public class ImageLoadOptions {

    /**
     * 请求所属的页面；都为 null 时按 view 或应用 Context 加载
     */
    Context context;
    Fragment fragment;
    /**
     * 最终加载的地址（已经过 Builder.buildUrl）；与 resId 二选一
     */
    String url;
    /**
     * Drawable resource to load instead of a URL; load(url) resets it to 0.
     */
    int resId;
    /**
     * Target view; targetSize also falls back to its size when override was not called.
     */
    View view;
    int placeholder;
    int error;
    /**
     * Set only by override; null means the size is taken from the view.
     */
    ImageSize size;
    boolean asGif;
    boolean cropCircle;
    int blurRadius;
    int blurSampling;
    int cornerRadius;
    int cornerMargin;
    RoundedCornersTransformation.CornerType cornerType;
    IImageLoadCallback callback;

    /**
     * 宽高（像素），0 表示不限
     */
    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class Builder {

        private final ImageLoadOptions mOptions = new ImageLoadOptions();
        /**
         * Raw address kept apart from mOptions.url, so calling showload or download again rebuilds
         * from the original address rather than from an already rewritten one.
         */
        private String mUrl;

        public Builder() {
        }

        public Builder(Context context) {
            this(context, null);
        }

        public Builder(Fragment fragment) {
            this(null, fragment);
        }

        /**
         * Shared by the public constructors; the no-argument constructor leaves both context and
         * fragment null.
         */
        protected Builder(Context context, Fragment fragment) {
            mOptions.context = context;
            mOptions.fragment = fragment;
        }

        /**
         * Switches the request to a URL and clears any earlier resource id.
         */
        public Builder load(String url) {
            mUrl = url;
            mOptions.resId = 0;
            return this;
        }

        /**
         * Switches to a resource id and drops any earlier URL, so hasUrl() turns false unless a
         * buildUrl override returns an address for a null input.
         */
        public Builder load(int resId) {
            mUrl = null;
            mOptions.resId = resId;
            return this;
        }

        public Builder view(View view) {
            mOptions.view = view;
            return this;
        }

        public Builder placeholder(int resId) {
            mOptions.placeholder = resId;
            return this;
        }

        public Builder error(int resId) {
            mOptions.error = resId;
            return this;
        }

        /**
         * Fixes the size passed to buildUrl, taking precedence over the view's size; a later call
         * replaces an earlier one.
         */
        public Builder override(int width, int height) {
            mOptions.size = new ImageSize(width, height);
            return this;
        }

        public Builder asGif() {
            mOptions.asGif = true;
            return this;
        }

        public Builder cropCircle() {
            mOptions.cropCircle = true;
            return this;
        }

        /**
         * 高斯模糊：radius 模糊半径，sampling 先缩小的倍数
         */
        public Builder blur(int radius, int sampling) {
            mOptions.blurRadius = radius;
            mOptions.blurSampling = sampling;
            return this;
        }

        /**
         * 圆角（像素）
         */
        public Builder roundedCorners(int radius, int margin, RoundedCornersTransformation.CornerType cornerType) {
            mOptions.cornerRadius = radius;
            mOptions.cornerMargin = margin;
            mOptions.cornerType = cornerType;
            return this;
        }

        public Builder callback(IImageLoadCallback callback) {
            mOptions.callback = callback;
            return this;
        }

        /**
         * Resolves the final URL from the raw one and the target size, then dispatches; the
         * manager throws IllegalStateException if its init was never called.
         */
        public void showload() {
            mOptions.url = buildUrl(mUrl, targetSize());
            ImageLoadStrategyManager.getInstance().showload(mOptions);
        }

        public void download() {
            mOptions.url = buildUrl(mUrl, targetSize());
            ImageLoadStrategyManager.getInstance().download(mOptions);
        }

        /**
         * 子类可在这里把原始地址换成带尺寸的地址；size 为 override 的尺寸，
         * 未设置时取 view 布局参数或已测量的尺寸，都没有时为 0
         */
        protected String buildUrl(String url, ImageSize size) {
            return url;
        }

        /**
         * Example: a view with layout width 200 and height MATCH_PARENT (-1), measured 1080 high,
         * gives 200 x 1080; before layout the measured height is still 0, giving 200 x 0.
         */
        private ImageSize targetSize() {
            if (mOptions.size != null) {
                return mOptions.size;
            }
            int width = 0;
            int height = 0;
            View view = mOptions.view;
            if (view != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Positive layout params are exact pixel sizes; zero or the negative MATCH_PARENT
                // and WRAP_CONTENT constants fall back to the measured size.
                width = params != null && params.width > 0 ? params.width : view.getWidth();
                height = params != null && params.height > 0 ? params.height : view.getHeight();
            }
            return new ImageSize(width, height);
        }
    }

    /**
     * True only for a non-null, non-empty url, which is set when the Builder sends the request.
     */
    boolean hasUrl() {
        return !TextUtils.isEmpty(url);
    }
}
