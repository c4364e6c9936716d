/*
 * Shares web pages, images and WeChat mini-program cards. Each public method branches on platform:
 * COPY writes text to the clipboard, WECHAT and FRIEND_CIRCLE go through sendToWechat, which
 * checks the install and then downloads the image and sends on a DefaultPoolExecutor thread, and
 * any other platform gets CODE_NOT_INSTALLED. Results reach the listener only through answer, on
 * the main thread. One shared instance keeps the application Context and a lazily created IWXAPI.
 */
package com.dravenix.base.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.dravenix.base.network.ServerRedirect;
import com.dravenix.base.thread.DefaultPoolExecutor;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 分享：微信好友与朋友圈走微信 SDK；复制链接写入剪贴板；
 * QQ、QQ 空间、微博的 SDK 没有可用的发行包，按未安装回复。
 */
public class ShareManager {

    /**
     * Thumbnails are scaled to exactly 150 by 150 pixels, whatever the aspect ratio of the source.
     */
    private static final int THUMB_SIZE = 150;

    private static volatile ShareManager sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IWXAPI mWxApi;

    public static ShareManager getInstance(Context context) {
        // Double-checked locking on the volatile field; only the first caller's context is used,
        // reduced to its application context.
        if (sInstance == null) {
            synchronized (ShareManager.class) {
                if (sInstance == null) {
                    sInstance = new ShareManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private ShareManager(Context context) {
        mContext = context;
    }

    /**
     * 分享网页链接
     */
    public void shareWeb(SharePlatform platform, String title, String text, String url, String imageUrl,
                         ShareListener listener) {
        // Copies url, or title when url is empty; if both are empty, copy reports CODE_FAILED.
        if (platform == SharePlatform.COPY) {
            copy(platform, TextUtils.isEmpty(url) ? title : url, listener);
            return;
        }
        if (!isWechat(platform)) {
            answerNotInstalled(platform, listener);
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        sendToWechat(platform, webpage, title, text, imageUrl, listener);
    }

    /**
     * 分享单张图片（网络地址或本地路径）
     */
    public void shareImage(SharePlatform platform, String imageUrl, ShareListener listener) {
        if (platform == SharePlatform.COPY) {
            copy(platform, imageUrl, listener);
            return;
        }
        if (!isWechat(platform)) {
            answerNotInstalled(platform, listener);
            return;
        }
        // A null media object makes sendToWechat send the downloaded bitmap itself as the image.
        sendToWechat(platform, null, null, null, imageUrl, listener);
    }

    /**
     * 以小程序卡片分享到微信好友；其它平台按网页分享
     */
    public void shareMiniProgram(SharePlatform platform, String title, String text, String url, String imageUrl,
                                 String path, String userName, ShareListener listener) {
        // Only WECHAT with a userName becomes a card; FRIEND_CIRCLE and every other platform fall
        // back to shareWeb with the same url, title, text and image.
        if (platform != SharePlatform.WECHAT || TextUtils.isEmpty(userName)) {
            shareWeb(platform, title, text, url, imageUrl, listener);
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = url;
        miniProgram.path = path;
        miniProgram.userName = userName;
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        sendToWechat(platform, miniProgram, title, text, imageUrl, listener);
    }

    private static boolean isWechat(SharePlatform platform) {
        return platform == SharePlatform.WECHAT || platform == SharePlatform.FRIEND_CIRCLE;
    }

    /**
     * Created once with a null app id and then reused; sendToWechat always calls this first on the
     * caller's thread.
     */
    private IWXAPI wxApi() {
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(mContext, null);
        }
        return mWxApi;
    }

    /**
     * media 为 null 时分享图片本身；否则 imageUrl 作缩略图。图片在后台线程下载。
     */
    private void sendToWechat(final SharePlatform platform, final WXMediaMessage.IMediaObject media,
                              final String title, final String text, final String imageUrl,
                              final ShareListener listener) {
        // Checked before any download, so a missing WeChat is answered without network work.
        if (!wxApi().isWXAppInstalled()) {
            answer(platform, new MErrorModel(MErrorModel.CODE_NOT_INSTALLED, "未安装微信"), listener);
            return;
        }
        // Glide's get() blocks until the bitmap is ready, so loading and sending run on a pool
        // thread, not on the calling thread.
        DefaultPoolExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap image = loadBitmap(imageUrl);
                WXMediaMessage message;
                // An image share cannot go on without its bitmap; a web or mini-program share is
                // still sent, just without thumbData.
                if (media == null) {
                    if (image == null) {
                        answer(platform, new MErrorModel(MErrorModel.CODE_FAILED, "图片加载失败"), listener);
                        return;
                    }
                    message = new WXMediaMessage(new WXImageObject(image));
                } else {
                    message = new WXMediaMessage(media);
                    message.title = title;
                    message.description = text;
                }
                if (image != null) {
                    message.thumbData = thumbData(image);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "share" + System.currentTimeMillis();
                req.message = message;
                // FRIEND_CIRCLE posts to the timeline and WECHAT to a chat.
                req.scene = platform == SharePlatform.FRIEND_CIRCLE
                        ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                // CODE_SUCCESS only means sendReq accepted the request; nothing here waits for
                // what the user does in WeChat.
                boolean sent = wxApi().sendReq(req);
                answer(platform, sent ? new MErrorModel(MErrorModel.CODE_SUCCESS, "")
                        : new MErrorModel(MErrorModel.CODE_FAILED, "分享失败"), listener);
            }
        });
    }

    /**
     * Returns null for an empty address or any failure, including interruption; the address passes
     * through ServerRedirect.rewrite first. The blocking get() must run off the main thread.
     */
    private Bitmap loadBitmap(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        try {
            return Glide.with(mContext).asBitmap().load(ServerRedirect.rewrite(imageUrl)).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stretches the image to a THUMB_SIZE square and encodes it as JPEG at quality 80; for example
     * a 1080 by 720 photo becomes a 150 by 150 thumbnail.
     */
    private static byte[] thumbData(Bitmap image) {
        Bitmap thumb = Bitmap.createScaledBitmap(image, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    private void copy(SharePlatform platform, String text, ShareListener listener) {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Fails with CODE_FAILED when there is no clipboard service or no text; otherwise the clip
        // is labelled share.
        if (clipboard == null || TextUtils.isEmpty(text)) {
            answer(platform, new MErrorModel(MErrorModel.CODE_FAILED, "复制失败"), listener);
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("share", text));
        answer(platform, new MErrorModel(MErrorModel.CODE_SUCCESS, ""), listener);
    }

    /**
     * QQ、QQ 空间、微博的 SDK 不可用：按客户端未安装回复
     */
    private void answerNotInstalled(SharePlatform platform, ShareListener listener) {
        // WEIBO is named in the message; QQ, QZONE and any other platform that reaches here are
        // named as QQ.
        String name = platform == SharePlatform.WEIBO ? "微博" : "QQ";
        answer(platform, new MErrorModel(MErrorModel.CODE_NOT_INSTALLED, "未安装" + name), listener);
    }

    private void answer(final SharePlatform platform, final MErrorModel error, final ShareListener listener) {
        // With no listener the result is dropped. Because the result is posted even from the main
        // thread, every callback arrives after the share method has returned.
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onShareResult(platform, error);
            }
        });
    }
}
