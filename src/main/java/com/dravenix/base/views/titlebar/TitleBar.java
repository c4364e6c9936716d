/*
 * Builds a fixed-height title bar in code: a tappable left area with icon and optional text, a
 * centred single-line title, optional right text and a bottom divider. Colours and the back icon
 * come from a shared static Style read when each bar is built, with white, black and light-grey
 * defaults when no Style is set. Taps on the left area and the right text go to one listener.
 * Setters change text, icon, divider visibility and divider colour later.
 */
package com.dravenix.base.views.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 页面标题栏（高 44dp）：左侧返回图标与文字，居中标题，右侧文字，底部分割线。
 * 全局样式由 initStyle 设定一次，之后创建的标题栏都使用它。
 */
public class TitleBar extends RelativeLayout {

    /**
     * 标题栏样式：各方法返回颜色值或图片资源 id（0 表示不设）
     */
    public interface Style {
        /**
         * Returns a colour value passed straight to setBackgroundColor, not a resource id.
         */
        int getBackgroundColor();

        int getTitleColor();

        /**
         * Returns a drawable resource id; 0 leaves the icon unset.
         */
        int getBackIconRes();

        int getLineColor();
    }

    /**
     * 左右两侧的点击
     */
    public interface OnTitleBarClickListener {
        void onLeftClick(View v);

        void onRightClick(View v);
    }

    /**
     * Read only inside the constructor, so initStyle affects bars built after it and leaves
     * existing ones unchanged.
     */
    private static Style sStyle;

    private final LinearLayout mLeftLayout;
    private final ImageView mLeftIcon;
    private final TextView mLeftTitle;
    private final TextView mTitle;
    private final TextView mRightTitle;
    private final View mLine;
    private OnTitleBarClickListener mListener;
    /**
     * Holds the resource id from the last setLineColor, not a resolved colour.
     */
    private int mLineColorRes;

    public static void initStyle(Style style) {
        sStyle = style;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 15dp of side padding in pixels, e.g. density 2 gives 30px.
        int padding = (int) (15 * density);

        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        mLeftLayout.setPadding(padding, 0, padding, 0);
        mLeftIcon = new ImageView(context);
        mLeftLayout.addView(mLeftIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mLeftTitle = new TextView(context);
        mLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The left text stays hidden until setLeftTitle gets non-empty text.
        mLeftTitle.setVisibility(GONE);
        mLeftLayout.addView(mLeftTitle, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Full-height left area, so the whole strip, not just the icon, takes the back tap.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftLayout, leftParams);

        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Caps the title at 220dp so long text ends with an ellipsis instead of running over the
        // side items.
        mTitle.setMaxWidth((int) (220 * density));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);

        mRightTitle = new TextView(context);
        mRightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightTitle.setGravity(Gravity.CENTER_VERTICAL);
        mRightTitle.setPadding(padding, 0, padding, 0);
        mRightTitle.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightTitle, rightParams);

        mLine = new View(context);
        mLine.setVisibility(GONE);
        // Half a dp tall, but at least 1px, e.g. density 1.5 gives 0.75, cast to 0 and raised to
        // 1.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density)));
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mLine, lineParams);

        // The listener is read at click time, so it may be set after construction; without one,
        // taps do nothing.
        mLeftLayout.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeftClick(v);
            }
        });
        mRightTitle.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightClick(v);
            }
        });

        // Styling runs after all child views exist, since it sets colours on each of them.
        applyStyle();
    }

    private void applyStyle() {
        // With no Style set, fixed defaults are used and the back icon is left empty.
        if (sStyle == null) {
            setBackgroundColor(Color.WHITE);
            mTitle.setTextColor(Color.BLACK);
            mLeftTitle.setTextColor(Color.BLACK);
            mRightTitle.setTextColor(Color.BLACK);
            mLine.setBackgroundColor(Color.LTGRAY);
            return;
        }
        setBackgroundColor(sStyle.getBackgroundColor());
        mTitle.setTextColor(sStyle.getTitleColor());
        // The title colour is also used for the left and right text.
        mLeftTitle.setTextColor(sStyle.getTitleColor());
        mRightTitle.setTextColor(sStyle.getTitleColor());
        mLine.setBackgroundColor(sStyle.getLineColor());
        if (sStyle.getBackIconRes() != 0) {
            mLeftIcon.setImageResource(sStyle.getBackIconRes());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always forced to exactly 44dp, whatever the layout asks, e.g. 132px at
        // density 3.
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        // The width spec is passed through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitleBoldText(boolean bold) {
        mTitle.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setLeftIconWithLeft(int resId) {
        mLeftIcon.setImageResource(resId);
    }

    public void setLeftTitle(CharSequence text) {
        mLeftTitle.setText(text);
        // Null or empty text hides the view, so an empty right side cannot be tapped.
        mLeftTitle.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightTitle(CharSequence text) {
        mRightTitle.setText(text);
        mRightTitle.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightTitle(int resId) {
        // Resolves the string resource and then applies the same empty-hides rule.
        setRightTitle(getContext().getString(resId));
    }

    public void setShowLine(boolean show) {
        mLine.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * @param colorRes 颜色资源 id
     */
    public void setLineColor(int colorRes) {
        // The id is stored so getLineColor can return it; the colour from the Style is not
        // recorded here.
        mLineColorRes = colorRes;
        mLine.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * @return 最近一次 setLineColor 设置的颜色资源 id，未设置时为 0
     */
    public int getLineColor() {
        return mLineColorRes;
    }
}
