/*
 * FlowLayout that fills itself from a TagAdapter. setAdapter registers changeAdapter as the
 * data-changed callback and builds the tags once. Each rebuild removes all tag views and creates
 * new ones from the adapter, each with a click handler that carries its index.
 */
package com.cynetor.ticket.film.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cynetor.ticket.home.search.widget.FlowLayout;

/**
 * 标签流式布局：标签视图由 TagAdapter 提供，数据变化时重建，点击标签回调 OnTagClickListener。
 * 排版沿用 FlowLayout（按行折排）。
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The adapter must not be null, because it is dereferenced immediately.
     */
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this::changeAdapter);
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Every rebuild discards all current views, so any state held in the old tag views is
        // lost.
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            // Each click handler captures its own copy of the index, so a tap on the third tag
            // reports position 2.
            final int position = i;
            tagView.setOnClickListener(v -> {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 在滚动容器或列表里高度（宽度）不受限时按内容计算，而不是取 0
        super.onMeasure(unboundedToAtMost(widthMeasureSpec), unboundedToAtMost(heightMeasureSpec));
    }

    private static int unboundedToAtMost(int measureSpec) {
        if (MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED) {
            // MEASURED_SIZE_MASK is the largest size a MeasureSpec can carry, so AT_MOST with this
            // size lets FlowLayout take its wrap-content path without a real limit.
            return MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        }
        return measureSpec;
    }

    // FlowLayout 按 MarginLayoutParams 排版，子视图一律使用它

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Used when children are inflated from XML into this layout.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used by addView calls that pass no params, such as the tag views added in changeAdapter.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Converts params that fail checkLayoutParams, keeping the width and height of p.
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
