/*
 * Binds an ArticleBean into a feed row with one small picture, in the same reset-then-fill order
 * as the large-picture row. It differs in two ways: it keeps the layout's own picture size and
 * clips images to 27:20. Each bind restores default visibility for the ad tag, tag and divider,
 * then sets channel visibility, view count, pinned or topic tag, picture, play icon and texts.
 * Last, it sends row clicks to the inherited dispatchClick.
 */
package com.cynetor.ticket.home.adapter.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.views.ForegroundImageView;
import com.dravenix.base.widget.OnViewClickListener;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.PsTimeUtil;
import com.cynetor.ticket.home.bean.ArticleBean;

public class HomeFeedSinglePicSmallBinder extends ArticleBinder {

    /**
     * Used only by the image loader call below.
     */
    private Context context;

    public HomeFeedSinglePicSmallBinder(Context context, OnArticleActionListener listener) {
        super(context, listener);
        this.context = context;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // No size is forced on the picture here, unlike the large and three-picture rows.
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_feed_list_single_pic_small);
    }

    @Override
    protected void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull final ArticleBean article) {
        super.onBindViewHolder(holder, article);

        // UI配置
        holder
                .setGone(R.id.item_home_feed_list_single_pic_small_ad_tag_tv)
                .setGone(R.id.item_home_feed_list_single_pic_small_stick_tag_tv)
                .setVisible(R.id.item_home_feed_list_single_pic_small_divider_view);

        // INVISIBLE keeps the divider's space. This must follow the reset above, which makes the
        // divider visible again for a reused holder.
        if (isDividerHidden(getPosition(holder))) {
            holder.setInvisible(R.id.item_home_feed_list_single_pic_small_divider_view);
        }

        // Visibility is chosen here and the channel text is set near the end of the same bind, so
        // the order has no visible effect.
        if (TextUtils.isEmpty(article.channelName)) {
            holder.setGone(R.id.item_home_feed_list_single_pic_small_channel_tv);
        } else {
            holder.setVisible(R.id.item_home_feed_list_single_pic_small_channel_tv);
        }

        // 浏览量
        TextView pvTv = holder.getView(R.id.item_home_feed_list_single_pic_small_pv_tv);
        // Only counts of 10000 or more look at seenCountShow. For example, 9999 shows "9999浏览"
        // even when seenCountShow is filled, and -1 hides the label.
        if (article.seenCount >= 10000) {
            pvTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(article.seenCountShow)) {
                pvTv.setText(article.seenCountShow);
            } else {
                pvTv.setText(String.format("%s浏览", article.seenCount));
            }
        } else {
            if (article.seenCount <= 0) {
                pvTv.setVisibility(View.GONE);
            } else {
                pvTv.setVisibility(View.VISIBLE);
                pvTv.setText(String.format("%s浏览", article.seenCount));
            }
        }

        // Both branches use the same tag view; pinned tags get the stick background and one text
        // color, other tags get the topic background and another color, and an empty tag is
        // hidden.
        if (article.isShowTop()) {
            // 置顶Tag
            if (TextUtils.isEmpty(article.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_single_pic_small_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_single_pic_small_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_single_pic_small_stick_tag_tv,
                        article.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, 0xFFF15353);
                holder.setBackgroundResource(R.id.item_home_feed_list_single_pic_small_stick_tag_tv,
                        R.drawable.shape_home_feed_list_stick_tag_bg);
            }
        } else {
            //话题
            if (TextUtils.isEmpty(article.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_single_pic_small_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_single_pic_small_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_single_pic_small_stick_tag_tv,
                        article.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, 0xFF117FFF);
                holder.setBackgroundResource(R.id.item_home_feed_list_single_pic_small_stick_tag_tv,
                        R.drawable.shape_home_feed_list_topic_tag_bg);
            }
        }


        // 图片
        ForegroundImageView pic = holder.getView(R.id.item_home_feed_list_single_pic_small_pic_iv);
        // Image 0 is clipped to 27:20 with no override size, unlike the large row, and img_default
        // serves as the placeholder.
        ImageHelper.with_ClipType(context, ImageProxyUrl.SizeType.RATIO_27_20)
                .view(pic)
                .load(article.getImgUrl(0))
                .placeholder(R.drawable.img_default)
                .showload();

        if (article.isShowPlayIcon(0)) {
            holder.setVisible(R.id.iv_play_cover);
        } else {
            holder.setGone(R.id.iv_play_cover);
        }

        // The relative publish-time string goes into the author TextView.
        String timeStatus = PsTimeUtil.getShowTimeStatus(article.publishTime);

        // 标题 作者 推荐频道
        holder.setText(R.id.item_home_feed_list_single_pic_small_title_tv, article.title)
                .setText(R.id.item_home_feed_list_single_pic_small_author_tv, timeStatus)
                .setText(R.id.item_home_feed_list_single_pic_small_channel_tv, article.channelName);

        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicked(View v) {
                // The position is looked up at click time, so it stays current if the row has
                // moved since it was bound.
                dispatchClick(article, getPosition(holder));
            }
        });

    }


}
