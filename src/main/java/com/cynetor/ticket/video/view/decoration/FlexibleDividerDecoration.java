/*
 * Base for item decorations whose divider thickness per adapter position comes from a SizeProvider
 * and whose colour comes from a Builder; subclasses use mSizeProvider for both spacing and
 * drawing, and mPaint to paint. Without a provider every divider is 1px, and without colorResId
 * the colour is 0xFFEBEBEB.
 */
package com.cynetor.ticket.video.view.decoration;

import android.content.Context;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分割线基类：每一项的分割线粗细由 SizeProvider 按位置给出，颜色由 Builder 设置
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface SizeProvider {
        /**
         * @return position 项下方分割线的粗细（像素）
         */
        int dividerSize(int position, RecyclerView parent);
    }

    protected final SizeProvider mSizeProvider;
    protected final Paint mPaint;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        mSizeProvider = builder.mSizeProvider != null ? builder.mSizeProvider : (position, parent) -> 1;
        mPaint = new Paint();
        mPaint.setColor(builder.mColor);
    }

    /**
     * Self-typed builder: sizeProvider and colorResId return T, so chains started on a subclass
     * builder keep its type and can end with its build(); the cast assumes T is that subclass.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        protected final Context mContext;
        private SizeProvider mSizeProvider;
        private int mColor = 0xFFEBEBEB;

        public Builder(Context context) {
            mContext = context;
        }

        public T sizeProvider(SizeProvider provider) {
            mSizeProvider = provider;
            return (T) this;
        }

        public T colorResId(int colorResId) {
            mColor = ContextCompat.getColor(mContext, colorResId);
            return (T) this;
        }
    }
}
