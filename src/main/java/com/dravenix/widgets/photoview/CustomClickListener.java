/*
 * A single-method callback that PhotoView calls on a confirmed single tap.
 */
package com.dravenix.widgets.photoview;

/**
 * 图片单击回调
 */
public interface CustomClickListener {

    void onEvent();
}
