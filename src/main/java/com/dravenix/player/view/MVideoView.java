/*
 * A BaseVideoView subclass with the two constructors needed to create it in code or to declare it
 * in an XML layout. It adds no behaviour.
 */
package com.dravenix.player.view;

import android.content.Context;
import android.util.AttributeSet;

import com.kk.taurus.playerbase.widget.BaseVideoView;

/**
 * 项目使用的视频播放控件（可在布局中声明）
 */
public class MVideoView extends BaseVideoView {

    public MVideoView(Context context) {
        super(context);
    }

    public MVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
