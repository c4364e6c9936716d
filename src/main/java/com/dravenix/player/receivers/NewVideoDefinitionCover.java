/*
 * A subclass that adds nothing to VideoDefinitionCover, so it behaves exactly like the definition
 * switching layer.
 */
package com.dravenix.player.receivers;

import android.content.Context;

/**
 * 列表播放器与视频详情页使用的清晰度切换层
 */
public class NewVideoDefinitionCover extends VideoDefinitionCover {

    public NewVideoDefinitionCover(Context context) {
        super(context);
    }
}
