package com.cynetor.ticket.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把一个不在界面上的 View 按 parent 的宽度排版后画成图片
 */
public class ViewCapture {

    /**
     * 延时截图时等待的时间（毫秒），让异步加载的图片有机会先显示出来
     */
    private static final long CAPTURE_DELAY = 500;

    private final ViewGroup parent;
    private final View contentView;
    private CaptureCallback captureCallback;

    public interface CaptureCallback {
        void onCaptured(ViewCapture viewCapture, Bitmap bitmap);
    }

    public ViewCapture(ViewGroup parent, View contentView) {
        this.parent = parent;
        this.contentView = contentView;
    }

    public void setCaptureCallback(CaptureCallback captureCallback) {
        this.captureCallback = captureCallback;
    }

    /**
     * @param delayed 为 true 时稍等片刻再截图，否则立即截图；结果在主线程回调
     */
    public void capture(boolean delayed) {
        if (delayed) {
            parent.postDelayed(this::doCapture, CAPTURE_DELAY);
        } else {
            doCapture();
        }
    }

    private void doCapture() {
        int width = parent.getWidth();
        if (width <= 0) {
            width = parent.getResources().getDisplayMetrics().widthPixels;
        }
        contentView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = contentView.getMeasuredHeight();
        contentView.layout(0, 0, width, height);
        if (height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        contentView.draw(canvas);
        if (captureCallback != null) {
            captureCallback.onCaptured(this, bitmap);
        }
    }
}
