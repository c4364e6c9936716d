/*
 * Turns a share result into a short toast. Code 0 means success, one specific code gets a cancel
 * message, and other codes show the error's message; the copy platform gets fixed texts for
 * success and failure.
 */
package com.cynetor.ticket.share;

import android.content.Context;

import com.dravenix.base.share.MErrorModel;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.utils.MToastUtils;

public class ShareToasts {

    public static void showShareResult(Context context, SharePlatform platform, MErrorModel error) {
        String msg;
        if (error.code == 0) {
            msg = platform == SharePlatform.COPY ? "复制成功" : "分享成功";
        } else if (error.code == 1012020009) {
            msg = "取消分享";
        } else {
            msg = platform == SharePlatform.COPY ? "复制失败" : error.message;
        }
        MToastUtils.showShortToast(msg);
    }
}
