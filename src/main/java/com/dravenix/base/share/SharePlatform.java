/*
 * Each platform carries a fixed type from getType that differs from its ordinal: COPY has ordinal
 * 5 but type 7, and no constant has type 6.
 */
package com.dravenix.base.share;

/**
 * 分享与第三方登录的平台，type 为统计与渠道用的编号
 */
public enum SharePlatform {
    /**
     * 微信好友
     */
    WECHAT(1),
    /**
     * 微信朋友圈
     */
    FRIEND_CIRCLE(2),
    WEIBO(3),
    QQ(4),
    QZONE(5),
    /**
     * 复制链接
     */
    COPY(7);

    private final int type;

    SharePlatform(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
