package com.cynetor.ticket.common.utils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * 图片选择器（Matisse）的图片加载引擎。选择器里的缩略图由系统图库自己绘制，不向引擎要图。
 */
public class GlideEngine implements ImageEngine {
}
