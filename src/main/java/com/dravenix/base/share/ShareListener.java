/*
 * Receives the requested platform together with that request's result.
 */
package com.dravenix.base.share;

/**
 * 分享结果回调，在主线程调用
 */
public interface ShareListener {
    void onShareResult(SharePlatform platform, MErrorModel error);
}
