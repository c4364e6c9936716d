/*
 * Places child views left to right and wraps to a new row when the next child would pass the
 * available width. onMeasure measures the children, then compute gives each child a rectangle,
 * stores it as the child's tag and returns the total size. onLayout reads those tags back, so it
 * depends on a measure pass having run for the current children. setData rebuilds the children as
 * clickable TextViews, and each click hands that view's text to the registered ItemClickListener.
 */
package com.cynetor.ticket.home.search.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynetor.ticket.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function: 历史搜索记录等瀑布流布局
 */

public class FlowLayout extends ViewGroup {
    /**
     * Null until setIItemClickListener is called; clicks are ignored while it is null.
     */
    ItemClickListener iItemClickListener;

    public interface ItemClickListener{
        void onItemClick(String content);
    }
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first because compute reads their getMeasuredWidth and
        // getMeasuredHeight.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);//父给子的宽度
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The right padding is subtracted here while compute starts each row at the left padding.
        // A 600 px view with 20 px padding on each side therefore lets rows run from x 20 up to
        // 580.
        Map<String ,Integer> map = compute(widthSize-getPaddingRight());
        int allChildWidth = 0;
        int allChildHeight = 0;

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                //父给子的是精确值，子使用这个值作为自己的大小
                allChildWidth = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                //父给子的是最大值，子的大小应该在这个范围内，自己计算
                allChildWidth = map.get("allChildWidth");
                break;
            default:
                //父给子的值不明确，大小取0
                allChildWidth = 0;
                break;
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY:

                //父给子的是精确值，子使用这个值作为自己的大小
                allChildHeight = heightSize;
                break;
            case MeasureSpec.AT_MOST:

                //父给子的是最大值，子的大小应该在这个范围内，自己计算
                allChildHeight = map.get("allChildHeight");
                break;
            default:
                //父给子的值不明确，大小取0
                allChildHeight = 0;
                break;
        }

        setMeasuredDimension(allChildWidth, allChildHeight);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int count = 0; count < getChildCount(); count++) {
            final View child = getChildAt(count);
            // Relies on compute having stored a Rect in each child's tag during the preceding
            // measure pass.
            Rect r = (Rect) getChildAt(count).getTag();
            child.layout(r.left,r.top,r.right,r.bottom);
        }
    }

    public void setData(List<String> list) {
        // A null or empty list returns before removeAllViews, so the previous tags stay shown.
        if (list == null || list.isEmpty()) {
            return;
        }
        // One params object is shared by every TextView. It is a MarginLayoutParams, which compute
        // casts to, and its pixel margins are added to each child's measured size.
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vlp.setMargins(10, 5, 10, 5);
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setPadding(28, 10, 28, 10);
            tv.setText(list.get(i));
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setBackgroundResource(R.drawable.home_search_history_search);
            tv.setLayoutParams(vlp);
            tv.setGravity(Gravity.CENTER);
            // Each listener captures its own string, so a click reports that tag's text.
            tv.setOnClickListener(new TagClickListener(list.get(i)));
            addView(tv, vlp);
        }
    }

    public void setIItemClickListener(ItemClickListener iItemClickListener) {
        this.iItemClickListener = iItemClickListener;
    }

    //计算每个子View距父左上角的Rect（存入tag），返回总宽高
    private Map<String, Integer> compute(int viewGroupWidth) {
        int allChildWidth = 0;
        int allChildHeight = 0;

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int maxHeight = 0;
        int totalWidth = viewGroupWidth;
        // Stays true only while every child fits on the first row. The reported width is then
        // where that row ends rather than the full width.
        boolean isCanFill = true;
        for (int count = 0; count < getChildCount(); count++) {
            final View child = getChildAt(count);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            childWidth = layoutParams.leftMargin + layoutParams.rightMargin + childWidth;
            childHeight = layoutParams.topMargin + layoutParams.bottomMargin + childHeight;
            maxHeight = Math.max(maxHeight, childHeight);
            // With totalWidth 580, left 20 and children 200 px wide including margins, the first
            // two end at 220 and 420. The third would end at 620, past 580, so it restarts at the
            // left padding and top moves down by maxHeight.
            if (left + childWidth > totalWidth) {
                left = getPaddingLeft();
                top += maxHeight	;
                // Height tracking for the new row restarts from the child that wrapped.
                maxHeight = childHeight;
                isCanFill = false;
            }
            // The rect excludes the margins. A 180x40 child with 10/5 margins at left 20, top 0
            // spans 200x50 with margins and gets Rect(30, 5, 210, 45).
            Rect r = new Rect(left + layoutParams.leftMargin, top + layoutParams.topMargin, (left + childWidth) -layoutParams.rightMargin, top + (childHeight -layoutParams.bottomMargin));
            left += childWidth;
            child.setTag(r);
        }

        Map<String, Integer> dataMap = new HashMap<String, Integer>();
        if(isCanFill){
            allChildWidth = left;
        }else{
            allChildWidth = viewGroupWidth;
        }
        // top already includes the top padding, so adding the last row's tallest child and the
        // bottom padding gives the full height.
        allChildHeight = top + maxHeight + getPaddingBottom();
        dataMap.put("allChildWidth", allChildWidth);
        dataMap.put("allChildHeight", allChildHeight);
        return dataMap;
    }

    /**
     * Being an inner class, it reads the layout's listener at click time, so a listener set after
     * setData still receives clicks.
     */
    public class TagClickListener implements OnClickListener{
        private String text;
        public TagClickListener(String txt){
            this.text = txt;
        }

        @Override
        public void onClick(View v) {
            if(iItemClickListener != null){
                iItemClickListener.onItemClick(text);
            }
        }
    }
}
