/*
 * Carries out image requests with Glide: showload turns an ImageLoadOptions into a request
 * manager, a load model and RequestOptions through three helpers, then picks a target from
 * options.view. An ImageView gets the image directly with a listener, and any other view gets it
 * as its background. With no view, the result only reaches the callback, at the requested or
 * original size. download fetches the source file through Glide's disk cache, and the two cache
 * methods measure or clear that cache. init must run first, since the fallback request manager and
 * the cache methods use the stored application context.
 */
package com.dravenix.base.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dravenix.base.network.ServerRedirect;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide 实现
 */
class GlideImageLoadStrategy implements IImageLoadStrategy {

    private Context mContext;
    /**
     * Only its headers are read here; a null config means requests go out without extra headers.
     */
    private Config mConfig;

    @Override
    public void init(Context context, Config config) {
        // Keeps the application context, so this long-lived strategy does not hold on to an
        // activity.
        mContext = context.getApplicationContext();
        mConfig = config;
    }

    @Override
    public void showload(final ImageLoadOptions options) {
        RequestManager manager = requestManager(options);
        Object model = model(options);
        RequestOptions requestOptions = requestOptions(options);
        final IImageLoadCallback callback = options.callback;
        View view = options.view;

        if (view instanceof ImageView) {
            if (options.asGif) {
                load(manager.asGif(), model).apply(requestOptions)
                        .listener(new CallbackListener<GifDrawable>(callback) {
                            @Override
                            void onReady(GifDrawable resource) {
                                // callback cannot be null here: CallbackListener calls onReady
                                // only after checking mCallback, which holds this same reference.
                                callback.onLoadCompleted(resource);
                            }
                        })
                        .into((ImageView) view);
            } else {
                load(manager.asBitmap(), model).apply(requestOptions)
                        .listener(new CallbackListener<Bitmap>(callback) {
                            @Override
                            void onReady(Bitmap resource) {
                                callback.onLoadCompleted(resource);
                            }
                        })
                        .into((ImageView) view);
            }
        } else if (view != null) {
            // 非 ImageView：作为背景显示
            load(manager.asDrawable(), model).apply(requestOptions).into(new BackgroundTarget(view, callback));
        } else {
            // CustomTarget accepts only positive sizes or SIZE_ORIGINAL, so a missing or
            // non-positive side falls back to the original size. For example, size 300 x 0 gives
            // 300 x SIZE_ORIGINAL, and no override is set, since requestOptions needs both sides
            // positive.
            int width = options.size != null && options.size.width > 0 ? options.size.width : Target.SIZE_ORIGINAL;
            int height = options.size != null && options.size.height > 0 ? options.size.height : Target.SIZE_ORIGINAL;
            if (options.asGif) {
                load(manager.asGif(), model).apply(requestOptions)
                        .into(new CallbackTarget<GifDrawable>(width, height, callback) {
                            @Override
                            void onReady(GifDrawable resource) {
                                callback.onLoadCompleted(resource);
                            }
                        });
            } else {
                load(manager.asBitmap(), model).apply(requestOptions)
                        .into(new CallbackTarget<Bitmap>(width, height, callback) {
                            @Override
                            void onReady(Bitmap resource) {
                                callback.onLoadCompleted(resource);
                            }
                        });
            }
        }
    }

    @Override
    public void download(final ImageLoadOptions options) {
        // The caller's address before rewriting, so callbacks report the url they asked for. It is
        // whatever options.url holds, even when the model came from resId.
        final String url = options.url;
        final IImageLoadCallback callback = options.callback;
        // Only the model is used: placeholder, size and transformations from requestOptions do not
        // apply to downloads.
        RequestBuilder<File> builder = load(requestManager(options).downloadOnly(), model(options));
        builder.into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                if (callback != null) {
                    callback.onDownloadCompleted(url, resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onDownLoadFailed(url);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public long getDiskCacheSize() {
        // Measures Glide's default photo cache folder, which needs mContext from init.
        return Utils.getFolderSize(Glide.getPhotoCacheDir(mContext));
    }

    @Override
    public void clearDiskCache() {
        // Glide requires clearDiskCache to run on a background thread, so callers must not invoke
        // this from the main thread.
        Glide.get(mContext).clearDiskCache();
    }

    /**
     * 资源 id 走 load(Integer)，带上资源的缓存签名
     */
    private static <T> RequestBuilder<T> load(RequestBuilder<T> builder, Object model) {
        // The instanceof check picks the Integer overload at compile time. Passing the Object on
        // would reach load(Object) and skip that signature. A null model also goes to
        // load(Object).
        if (model instanceof Integer) {
            return builder.load((Integer) model);
        }
        return builder.load(model);
    }

    private RequestManager requestManager(ImageLoadOptions options) {
        // The first non-null of fragment, context and view decides whose lifecycle pauses and
        // clears the request. With none, the application-scoped manager is used and the request is
        // tied to no screen.
        if (options.fragment != null) {
            return Glide.with(options.fragment);
        }
        if (options.context != null) {
            return Glide.with(options.context);
        }
        if (options.view != null) {
            return Glide.with(options.view);
        }
        return Glide.with(mContext);
    }

    /**
     * 资源 id，或带公共请求头、经 ticket.server 改写后的网络地址；空地址为 null（显示 error 图）
     */
    private Object model(ImageLoadOptions options) {
        if (options.resId != 0) {
            // A non-zero resource id wins over any url.
            return options.resId;
        }
        if (!options.hasUrl()) {
            return null;
        }
        String url = ServerRedirect.rewrite(options.url);
        // Also true for https. Anything else, such as a local path, stays a plain string model
        // with no headers.
        if (!url.startsWith("http")) {
            return url;
        }
        Map<String, String> headers = mConfig == null ? null : mConfig.headers;
        if (headers == null || headers.isEmpty()) {
            return new GlideUrl(url);
        }
        // Each configured header is sent with the request, but GlideUrl's cache key is the url
        // string alone, so the same url with different headers shares one cache entry.
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        return new GlideUrl(url, builder.build());
    }

    private RequestOptions requestOptions(ImageLoadOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        // 0 means no placeholder; the same holds for error below.
        if (options.placeholder != 0) {
            requestOptions = requestOptions.placeholder(options.placeholder);
        }
        if (options.error != 0) {
            requestOptions = requestOptions.error(options.error);
        }
        if (options.size != null && options.size.width > 0 && options.size.height > 0) {
            requestOptions = requestOptions.override(options.size.width, options.size.height);
        }
        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        if (options.blurRadius > 0) {
            // A sampling below 1 is raised to 1; for example, sampling 0 with radius 25 gives
            // BlurTransformation(25, 1).
            transformations.add(new BlurTransformation(options.blurRadius, Math.max(1, options.blurSampling)));
        }
        // Rounded corners need both a corner type and a positive radius.
        if (options.cornerType != null && options.cornerRadius > 0) {
            transformations.add(new RoundedCornersTransformation(options.cornerRadius, options.cornerMargin, options.cornerType));
        }
        if (options.cropCircle) {
            transformations.add(new CircleCrop());
        }
        if (!transformations.isEmpty()) {
            // CenterCrop goes first, so the image is cropped to the target size before blur,
            // rounded corners and circle crop run in that order. With no effect requested, no
            // transformation is set at all.
            transformations.add(0, new CenterCrop());
            requestOptions = requestOptions.transform(new MultiTransformation<>(transformations));
        }
        return requestOptions;
    }

    /**
     * 显示到 ImageView 时的回调；返回 false，仍由 Glide 设置图片或 error 图
     */
    private abstract static class CallbackListener<T> implements RequestListener<T> {
        private final IImageLoadCallback mCallback;

        CallbackListener(IImageLoadCallback callback) {
            mCallback = callback;
        }

        abstract void onReady(T resource);

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
            if (mCallback != null) {
                mCallback.onLoadFailed();
            }
            return false;
        }

        @Override
        public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
            if (mCallback != null) {
                onReady(resource);
            }
            return false;
        }
    }

    /**
     * 没有 view 时只把结果交给回调
     */
    private abstract static class CallbackTarget<T> extends CustomTarget<T> {
        private final IImageLoadCallback mCallback;

        CallbackTarget(int width, int height, IImageLoadCallback callback) {
            // Width and height come from showload, already positive or SIZE_ORIGINAL.
            super(width, height);
            mCallback = callback;
        }

        abstract void onReady(T resource);

        @Override
        public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
            if (mCallback != null) {
                onReady(resource);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            if (mCallback != null) {
                mCallback.onLoadFailed();
            }
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
        }
    }

    /**
     * 把图片设为普通 view 的背景
     */
    private static class BackgroundTarget extends CustomViewTarget<View, Drawable> {
        private final IImageLoadCallback mCallback;

        BackgroundTarget(View view, IImageLoadCallback callback) {
            super(view);
            mCallback = callback;
        }

        @Override
        protected void onResourceLoading(@Nullable Drawable placeholder) {
            // A null placeholder leaves the view's current background untouched.
            if (placeholder != null) {
                view.setBackground(placeholder);
            }
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            // Sets the background before the callback, so the callback sees the view already
            // updated.
            view.setBackground(resource);
            if (mCallback != null) {
                mCallback.onLoadCompleted(resource);
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // As while loading, a null error drawable keeps the current background, and the
            // callback is told either way.
            if (errorDrawable != null) {
                view.setBackground(errorDrawable);
            }
            if (mCallback != null) {
                mCallback.onLoadFailed();
            }
        }

        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {
            // Set even when null, so the view stops showing a drawable that Glide has released and
            // may reuse.
            view.setBackground(placeholder);
        }
    }
}
