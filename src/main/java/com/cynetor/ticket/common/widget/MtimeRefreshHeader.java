/*
 * Supplies the pull-to-refresh header for SmartRefreshLayout, built in code as a spinner followed
 * by a caption. The layout calls onStateChanged as the drag moves between states, which sets the
 * spinner and caption. It calls onFinish when loading ends, and the header shows the result text
 * for the duration it returns.
 */
package com.cynetor.ticket.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 应用统一的下拉刷新头：转圈和一行提示文字
 */
public class MtimeRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * Pull prompt, release prompt, loading, done and failed captions, in that order.
     */
    private static final String TEXT_PULLING = "下拉刷新";
    private static final String TEXT_RELEASE = "释放立即刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_FINISH = "刷新完成";
    private static final String TEXT_FAILED = "刷新失败";
    /**
     * 刷新结束后提示停留的时间（毫秒）
     */
    private static final int FINISH_DURATION = 300;

    private final ProgressBar progressView;
    private final TextView titleText;

    public MtimeRefreshHeader(Context context) {
        this(context, null);
    }

    public MtimeRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are converted to pixels and truncated. At density 3 this gives 48px vertical
        // padding, a 60px spinner and a 24px gap before the text.
        int padding = (int) (16 * density);
        setPadding(0, padding, 0, padding);
        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        // The spinner starts hidden and is shown only while refreshing.
        progressView.setVisibility(GONE);
        int size = (int) (20 * density);
        addView(progressView, new LayoutParams(size, size));
        titleText = new TextView(context);
        titleText.setTextColor(0xFF999999);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleText.setText(TEXT_PULLING);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = (int) (8 * density);
        addView(titleText, textParams);
    }

    @Override
    public View getView() {
        // The refresh layout adds the view returned here, which is this LinearLayout.
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // The spinner is visible in the Refreshing state only.
        progressView.setVisibility(newState == RefreshState.Refreshing ? VISIBLE : GONE);
        // States not listed here leave the caption unchanged, so the finish or failed text set by
        // onFinish stays up.
        if (newState == RefreshState.None || newState == RefreshState.PullDownToRefresh) {
            titleText.setText(TEXT_PULLING);
        } else if (newState == RefreshState.ReleaseToRefresh) {
            titleText.setText(TEXT_RELEASE);
        } else if (newState == RefreshState.Refreshing) {
            titleText.setText(TEXT_REFRESHING);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        progressView.setVisibility(GONE);
        titleText.setText(success ? TEXT_FINISH : TEXT_FAILED);
        // SmartRefreshLayout waits this many milliseconds before closing the header, so the result
        // text stays visible for 300ms.
        return FINISH_DURATION;
    }
}
