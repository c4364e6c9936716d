/*
 * Binds an ArticleBean into a feed row with one large picture, building on the setup, sizing
 * fields and click dispatch inherited from ArticleBinder. onCreateViewHolder inflates the row once
 * per holder and fixes the picture height to the inherited contentHeight. onBindViewHolder runs
 * again on every reuse: it first resets the ad tag, pinned/topic tag and divider to defaults, then
 * fills the title, relative publish time, channel, view count, tag, picture and play icon from the
 * article. A click on the row goes back to the inherited dispatchClick together with the holder's
 * position.
 */
package com.cynetor.ticket.home.adapter.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public class HomeFeedSinglePicLargeBinder extends ArticleBinder {

    /**
     * Used only by the image loader call; the same Context is also handed to the superclass
     * constructor.
     */
    private Context context;

    public HomeFeedSinglePicLargeBinder(Context context, OnArticleActionListener listener) {
        super(context, listener);
        this.context = context;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        CommonViewHolder commonViewHolder = CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_feed_list_single_pic_large);
        // The cast requires the picture's parent in item_home_feed_list_single_pic_large to be a
        // FrameLayout, otherwise holder creation fails with ClassCastException. Only the height is
        // changed, and only once per created holder, so every later bind reuses this size, which
        // matches the override passed to the image loader below.
        FrameLayout.LayoutParams pLayoutParams = (FrameLayout.LayoutParams) commonViewHolder.getView(R.id.item_home_feed_list_single_pic_large_pic_iv).getLayoutParams();
        pLayoutParams.height = contentHeight;
        return commonViewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull final ArticleBean article) {
        super.onBindViewHolder(holder, article);

        // UI配置
        holder
                .setGone(R.id.item_home_feed_list_single_pic_large_ad_tag_tv)
                .setGone(R.id.item_home_feed_list_single_pic_large_stick_tag_tv)
                .setVisible(R.id.item_home_feed_list_single_pic_large_divider_view);

        // The divider is made INVISIBLE rather than GONE so the row keeps its height. This must
        // come after the reset above, which makes the divider visible again on a reused holder.
        if (isDividerHidden(getPosition(holder))) {
            holder.setInvisible(R.id.item_home_feed_list_single_pic_large_divider_view);
        }

        // The relative time string is placed in the author TextView; no author name is shown.
        String timeStatus = PsTimeUtil.getShowTimeStatus(article.publishTime);

        holder.setText(R.id.item_home_feed_list_single_pic_large_title_tv, article.title)
                .setText(R.id.item_home_feed_list_single_pic_large_author_tv, timeStatus)
                .setText(R.id.item_home_feed_list_single_pic_large_channel_tv, article.channelName);

        // The text was already set above, so an empty channel only hides the view. A non-empty one
        // shows the view again in case an earlier bind of this holder hid it.
        if (TextUtils.isEmpty(article.channelName)) {
            holder.setGone(R.id.item_home_feed_list_single_pic_large_channel_tv);
        } else {
            holder.setVisible(R.id.item_home_feed_list_single_pic_large_channel_tv);
        }

        TextView pvTv = holder.getView(R.id.item_home_feed_list_single_pic_large_pv_tv);
        // 浏览量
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

        // Pinned and other articles share one tag view and differ only in text color and
        // background drawable. An empty appRecommendTag hides the tag in both branches, which
        // repeats the reset made above.
        if (article.isShowTop()) {
            // 置顶Tag
            if (TextUtils.isEmpty(article.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_single_pic_large_stick_tag_tv);
            } else {
                holder.setText(R.id.item_home_feed_list_single_pic_large_stick_tag_tv,
                        article.appRecommendTag);
                holder.setVisible(R.id.item_home_feed_list_single_pic_large_stick_tag_tv);
                holder.setTextColor(R.id.item_home_feed_list_single_pic_large_stick_tag_tv, 0xFFF15353);
                holder.setBackgroundResource(R.id.item_home_feed_list_single_pic_large_stick_tag_tv,
                        R.drawable.shape_home_feed_list_stick_tag_bg);
            }
        } else {
            //话题
            if (TextUtils.isEmpty(article.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_single_pic_large_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_single_pic_large_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_single_pic_large_stick_tag_tv,
                        article.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_single_pic_large_stick_tag_tv, 0xFF117FFF);
                holder.setBackgroundResource(R.id.item_home_feed_list_single_pic_large_stick_tag_tv,
                        R.drawable.shape_home_feed_list_topic_tag_bg);
            }
        }

        // 图片
        ForegroundImageView pic = holder.getView(R.id.item_home_feed_list_single_pic_large_pic_iv);
        // Loads the first image clipped to 16:9 and overridden to the inherited contentWidth by
        // contentHeight, matching the height fixed in onCreateViewHolder; img_default is shown
        // until the image arrives.
        ImageHelper.with_ClipType(context, ImageProxyUrl.SizeType.RATIO_16_9)
                .override(contentWidth, contentHeight)
                .view(pic)
                .load(article.getImgUrl(0))
                .placeholder(R.drawable.img_default)
                .showload();

        // The play overlay checks the same index 0 as the image that was loaded.
        if (article.isShowPlayIcon(0)) {
            holder.setVisible(R.id.iv_play_cover);
        } else {
            holder.setGone(R.id.iv_play_cover);
        }

        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicked(View v) {
                // The position is read when the click happens, not at bind time, so it reflects
                // any moves made after binding.
                dispatchClick(article, getPosition(holder));
            }
        });

    }


}
