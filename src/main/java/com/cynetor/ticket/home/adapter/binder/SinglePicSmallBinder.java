/*
 * Binds an article row with one small picture, reusing ArticleBinder's exposure tracking and click
 * dispatch. onCreateViewHolder only inflates the layout, and all per-item state is applied in
 * onBindViewHolder. A bind resets the close, tag and divider views, then fills channel, view
 * count, recommend tag, picture, play icon, title, time and title colour. The row click is rebound
 * on every bind.
 */
package com.cynetor.ticket.home.adapter.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class SinglePicSmallBinder extends ArticleBinder {
    /**
     * Owner handed to ImageHelper for each image load.
     */
    private Fragment fragment;

    public SinglePicSmallBinder(Fragment fragment, OnArticleActionListener listener) {
        super(fragment.getContext(), listener);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_feed_list_single_pic_small);
        viewHolder.getView(R.id.item_home_feed_list_single_pic_small_pic_iv);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull ArticleBean data) {
        // The base call attaches the exposure callback before the row is filled.
        super.onBindViewHolder(holder, data);

        // The close icon is made invisible, keeping its space, while both tags are GONE. These
        // defaults clear anything a recycled holder showed for its previous item.
        holder.setInvisible(R.id.item_home_feed_list_single_pic_small_close_iv)
                .setGone(R.id.item_home_feed_list_single_pic_small_ad_tag_tv)
                .setGone(R.id.item_home_feed_list_single_pic_small_stick_tag_tv)
                .setVisible(R.id.item_home_feed_list_single_pic_small_divider_view);
        // isDividerHidden returns false in ArticleBinder, so the divider stays visible unless a
        // subclass overrides it.
        if (isDividerHidden(getPosition(holder))) {
            holder.setInvisible(R.id.item_home_feed_list_single_pic_small_divider_view);
        }
        // Only the channel's visibility is decided here; its text is written further down.
        if (TextUtils.isEmpty(data.channelName)) {
            holder.setGone(R.id.item_home_feed_list_single_pic_small_channel_tv);
        } else {
            holder.setVisible(R.id.item_home_feed_list_single_pic_small_channel_tv);
        }
        //PV
        TextView pvTv = holder.getView(R.id.item_home_feed_list_single_pic_small_pv_tv);
        // Counts of 10000 and above use seenCountShow when present, else the number. A count of 0
        // or less hides the label, and 9999 shows "9999浏览".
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
            // Pinned item: red tag text on the stick background, or no tag when appRecommendTag is
            // empty.
            if (TextUtils.isEmpty(data.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_single_pic_small_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_single_pic_small_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, data.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, 0xFFF15353);
                holder.setBackgroundResource(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, R.drawable.shape_home_feed_list_stick_tag_bg);
            }
        } else {
            //话题
            if (TextUtils.isEmpty(data.appRecommendTag)) {
                // Not pinned: the same tag in blue on the topic background, hidden when empty.
                holder.setGone(R.id.item_home_feed_list_single_pic_small_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_single_pic_small_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, data.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, 0xFF1177FF);
                holder.setBackgroundResource(R.id.item_home_feed_list_single_pic_small_stick_tag_tv, R.drawable.shape_home_feed_list_topic_tag_bg);
            }
        }

        ForegroundImageView imageView = holder.getView(R.id.item_home_feed_list_single_pic_small_pic_iv);
        // The first image is requested with the 27:20 clip type; unlike the large row, no override
        // size is passed.
        ImageHelper.with_clipType(fragment, ImageProxyUrl.SizeType.RATIO_27_20)
                .view(imageView)
                .load(data.getImgUrl(0))
                .placeholder(R.drawable.img_default)
                .showload();

        // The play overlay depends on image index 0 only.
        if (data.isShowPlayIcon(0)) {
            holder.setVisible(R.id.iv_play_cover);
        } else {
            holder.setGone(R.id.iv_play_cover);
        }

        // Title, relative publish time and channel name are written after the visibility checks;
        // each targets a different view, so this order does not change the result.
        String time = PsTimeUtil.getShowTimeStatus(data.publishTime);
        holder.setText(R.id.item_home_feed_list_single_pic_small_title_tv, data.title)
                .setText(R.id.item_home_feed_list_single_pic_small_author_tv, time)
                .setText(R.id.item_home_feed_list_single_pic_small_channel_tv, data.channelName);

        // Ids found in DeviceInfoHelper.openedArticleIds give the grey title. The colour is always
        // written so recycled holders do not carry the previous item's colour.
        if (!DeviceInfoHelper.openedArticleIds.contains(data.articleId)) {
            holder.setTextColor(R.id.item_home_feed_list_single_pic_small_title_tv, 0xFF333333);
        } else {
            holder.setTextColor(R.id.item_home_feed_list_single_pic_small_title_tv, 0xFF777777);
        }
        // The position is computed at click time from the holder, not captured at bind.
        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicked(View v) {
                dispatchClick(data, getPosition(holder));
            }
        });
    }

}
