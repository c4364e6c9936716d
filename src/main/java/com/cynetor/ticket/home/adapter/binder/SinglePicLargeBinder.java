/*
 * Binds an article row with one large picture, on top of the shared ArticleBinder steps. The
 * picture's height is fixed at view creation to contentHeight. Each bind first resets the tag and
 * divider views to defaults, then sets title, relative publish time, channel, view count,
 * recommend tag, picture, play icon and title colour from the ArticleBean. The click listener is
 * replaced on every bind and forwards the item to dispatchClick.
 */
package com.cynetor.ticket.home.adapter.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.views.ForegroundImageView;
import com.dravenix.base.widget.OnViewClickListener;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.DeviceInfoHelper;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.PsTimeUtil;
import com.cynetor.ticket.home.bean.ArticleBean;

public class SinglePicLargeBinder extends ArticleBinder {
    /**
     * Passed to ImageHelper as the owner of each image load.
     */
    private Fragment fragment;

    public SinglePicLargeBinder(Fragment fragment, OnArticleActionListener listener) {
        super(fragment.getContext(), listener);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_feed_list_single_pic_large);
        View picView = viewHolder.getView(R.id.item_home_feed_list_single_pic_large_pic_iv);
        // The cast assumes the picture sits in a FrameLayout; the params object is changed in
        // place and not reassigned.
        FrameLayout.LayoutParams layoutParams_Single = (FrameLayout.LayoutParams) picView.getLayoutParams();
        layoutParams_Single.height = contentHeight;
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull ArticleBean data) {
        // Runs the base exposure setup before the row's own views are filled.
        super.onBindViewHolder(holder, data);
        // Every bind starts from the same state, hiding both tags and showing the divider, so
        // views changed for a previous item on a recycled holder are reset before the checks
        // below.
        holder.setGone(R.id.item_home_feed_list_single_pic_large_ad_tag_tv)
                .setGone(R.id.item_home_feed_list_single_pic_large_stick_tag_tv)
                .setVisible(R.id.item_home_feed_list_single_pic_large_divider_view);
        if (isDividerHidden(getPosition(holder))) {
            holder.setInvisible(R.id.item_home_feed_list_single_pic_large_divider_view);
        }
        String time = PsTimeUtil.getShowTimeStatus(data.publishTime);
        holder.setText(R.id.item_home_feed_list_single_pic_large_title_tv, data.title)
                .setText(R.id.item_home_feed_list_single_pic_large_author_tv, time)
                .setText(R.id.item_home_feed_list_single_pic_large_channel_tv, data.channelName);
        // The channel text is set above, but the view is hidden when the name is empty.
        if (TextUtils.isEmpty(data.channelName)) {
            holder.setGone(R.id.item_home_feed_list_single_pic_large_channel_tv);
        } else {
            holder.setVisible(R.id.item_home_feed_list_single_pic_large_channel_tv);
        }
        // PV
        TextView pvTv = holder.getView(R.id.item_home_feed_list_single_pic_large_pv_tv);
        // At 10000 or more, the preformatted seenCountShow is preferred, falling back to the raw
        // number. At 0 or below the view is hidden. From 1 to 9999 the raw count is shown, so 250
        // gives "250浏览".
        if (data.seenCount >= 10000) {
            pvTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.seenCountShow)) {
                pvTv.setText(data.seenCountShow);
            } else {
                pvTv.setText(String.format("%s浏览", data.seenCount));
            }
        } else if (data.seenCount <= 0) {
            pvTv.setVisibility(View.GONE);
        } else {
            pvTv.setVisibility(View.VISIBLE);
            pvTv.setText(String.format("%s浏览", data.seenCount));
        }

        //置顶
        if (data.isShowTop()) {
            // Pinned items show the recommend tag in red with the stick background; an empty tag
            // hides it.
            if (TextUtils.isEmpty(data.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_single_pic_large_stick_tag_tv);
            } else {
                holder.setText(R.id.item_home_feed_list_single_pic_large_stick_tag_tv, data.appRecommendTag);
                holder.setVisible(R.id.item_home_feed_list_single_pic_large_stick_tag_tv);
                holder.setTextColor(R.id.item_home_feed_list_single_pic_large_stick_tag_tv, 0xFFF15353);
                holder.setBackgroundResource(R.id.item_home_feed_list_single_pic_large_stick_tag_tv, R.drawable.shape_home_feed_list_stick_tag_bg);
            }
        } else {
            //话题
            if (TextUtils.isEmpty(data.appRecommendTag)) {
                // Other items show the same tag in blue with the topic background, again only when
                // it is not empty.
                holder.setGone(R.id.item_home_feed_list_single_pic_large_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_single_pic_large_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_single_pic_large_stick_tag_tv, data.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_single_pic_large_stick_tag_tv, 0xFF1177FF);
                holder.setBackgroundResource(R.id.item_home_feed_list_single_pic_large_stick_tag_tv, R.drawable.shape_home_feed_list_topic_tag_bg);
            }

        }

        ForegroundImageView imageView = holder.getView(R.id.item_home_feed_list_single_pic_large_pic_iv);
        // Loads the first image clipped as 16:9 and sized to contentWidth by contentHeight,
        // showing img_default until it arrives.
        ImageHelper.with_clipType(fragment, ImageProxyUrl.SizeType.RATIO_16_9)
                .override(contentWidth, contentHeight)
                .view(imageView)
                .load(data.getImgUrl(0))
                .placeholder(R.drawable.img_default)
                .showload();

        // The play overlay follows the first image, matching the one picture shown.
        if (data.isShowPlayIcon(0)) {
            holder.setVisible(R.id.iv_play_cover);
        } else {
            holder.setGone(R.id.iv_play_cover);
        }

        // Articles whose id is in DeviceInfoHelper.openedArticleIds get the grey title (0xFF777777).
        // All others get 0xFF333333. The colour is set on every bind so a recycled holder does not
        // keep the old one.
        if (!DeviceInfoHelper.openedArticleIds.contains(data.articleId)) {
            holder.setTextColor(R.id.item_home_feed_list_single_pic_large_title_tv, 0xFF333333);
        } else {
            holder.setTextColor(R.id.item_home_feed_list_single_pic_large_title_tv, 0xFF777777);
        }
        // getPosition runs when the click happens, so the reported position is the holder's
        // current one rather than the one at bind time.
        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicked(View v) {
                dispatchClick(data, getPosition(holder));
            }
        });
    }

}
