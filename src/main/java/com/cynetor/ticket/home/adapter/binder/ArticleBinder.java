/*
 * Base binder for article rows in a multitype list. The constructor keeps the action listener and
 * precomputes pixel sizes from the screen width, which the article binders read when creating and
 * binding views. They call super.onBindViewHolder first to attach exposure tracking. They then
 * route row clicks through dispatchClick, using the position from getPosition.
 */
package com.cynetor.ticket.home.adapter.binder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.widget.layout.OnVisibilityCallback;
import com.dravenix.base.widget.layout.VisibilityStateLayout;
import com.cynetor.ticket.R;
import com.cynetor.ticket.home.bean.ArticleBean;

import me.drakeet.multitype.ItemViewBinder;

public abstract class ArticleBinder extends ItemViewBinder<ArticleBean, CommonViewHolder> {
    protected int contentWidth;               // 内容宽度
    protected int contentHeight;
    protected int gridItemWidth;
    protected int gridItemHeight;
    /**
     * Total dp taken off the screen width to get contentWidth. initSizes reads it, and field
     * initializers run before the constructor body, so it already holds 20 at that point.
     */
    private int horizontalPadding = 20;

    public interface OnArticleActionListener {
        void onArticleClose(ArticleBean articleBean, int position);

        void onArticleMoreClick(ArticleBean articleBean, int position);

        void onArticleClick(ArticleBean articleBean, int position);

        /**
         * 曝光回调
         *
         * @param isShow true:展示，false：隐藏
         * @param info   数据
         */
        void onVisibilityChanged(boolean isShow, OnVisibilityCallback.Tag info);
    }

    protected OnArticleActionListener listener;

    public ArticleBinder(Context context, OnArticleActionListener listener) {
        this.listener = listener;
        initSizes(context);
    }

    /**
     * Sizes use integer maths, multiplying before dividing. If the screen is 1080 px wide and
     * dp2px(20) returns 60, contentWidth is 1020 and contentHeight is 573. If dp2px(9f) returns
     * 27, gridItemWidth is 331 and gridItemHeight is 247.
     */
    private void initSizes(Context context) {
        // 图片 9 / 16
        contentWidth = MScreenUtils.getScreenWidth() - MScreenUtils.dp2px(horizontalPadding);
        contentHeight = contentWidth * 9 / 16;

        gridItemWidth = (contentWidth - MScreenUtils.dp2px(9f)) / 3;
        gridItemHeight = gridItemWidth * 86 / 115;
    }

    /**
     * Adapter position shifted down by two, so 5 becomes 3. A holder with no adapter position (-1)
     * yields -3.
     */
    protected int getPosition(CommonViewHolder holder) {
        return holder.getAdapterPosition() - 2;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull final ArticleBean data) {
        // 曝光
        View root = holder.getView(R.id.item_root);
        if (root instanceof VisibilityStateLayout && listener != null) {
            OnVisibilityCallback.Tag tag = new OnVisibilityCallback.Tag();
            tag.data = data;
            tag.type = data.contentType;
            tag.position = getPosition(holder);
            ((VisibilityStateLayout) root).setOnVisibilityListener(new OnVisibilityCallback(tag) {
                @Override
                protected void onShow(Tag tag) {
                    listener.onVisibilityChanged(true, tag);
                }

                @Override
                protected void onHidden(Tag tag) {
                    listener.onVisibilityChanged(false, tag);
                }
            });
        }
    }

    protected void dispatchClick(ArticleBean articleBean, int position) {
        if (listener != null) listener.onArticleClick(articleBean, position);
    }

    protected boolean isDividerHidden(int position) {
        return false;
    }

}
