/*
 * Binds an article row with three pictures of equal size, built on ArticleBinder's exposure
 * tracking and click dispatch. onCreateViewHolder sizes each picture to the grid cell computed in
 * ArticleBinder. onBindViewHolder resets the tag and divider views and fills text, view count and
 * recommend tag. It then loops over the three picture slots, loading image i and toggling its play
 * overlay. The row click listener is replaced on each bind.
 */
package com.cynetor.ticket.home.adapter.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class ThreePicBinder extends ArticleBinder {

    /**
     * Parallel to picIds: index i pairs a play overlay with picture slot i, so both arrays must
     * keep the same length and order.
     */
    private int[] playCoverIds = {R.id.iv_play_cover1, R.id.iv_play_cover2, R.id.iv_play_cover3};
    /**
     * Picture views in slot order; the array length sets how many image indexes the bind loop
     * requests.
     */
    private int[] picIds = {R.id.item_home_feed_list_three_pic_pic1_iv, R.id.item_home_feed_list_three_pic_pic2_iv, R.id.item_home_feed_list_three_pic_pic3_iv};
    private Fragment fragment;

    public ThreePicBinder(Fragment fragment, OnArticleActionListener listener) {
        super(fragment.getContext(), listener);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_feed_list_three_pic);

        // Each of the three pictures gets gridItemWidth by gridItemHeight, for example 331 by 247
        // px for a 1020 px content width. The casts require a RelativeLayout parent.
        View picImage1 = viewHolder.getView(R.id.item_home_feed_list_three_pic_pic1_iv);
        RelativeLayout.LayoutParams layoutParams_Image1 = (RelativeLayout.LayoutParams) picImage1.getLayoutParams();
        layoutParams_Image1.width = gridItemWidth;
        layoutParams_Image1.height = gridItemHeight;
        View picImage2 = viewHolder.getView(R.id.item_home_feed_list_three_pic_pic2_iv);
        RelativeLayout.LayoutParams layoutParams_Image2 = (RelativeLayout.LayoutParams) picImage2.getLayoutParams();
        layoutParams_Image2.width = gridItemWidth;
        layoutParams_Image2.height = gridItemHeight;

        View picImage3 = viewHolder.getView(R.id.item_home_feed_list_three_pic_pic3_iv);
        RelativeLayout.LayoutParams layoutParams_Image3 = (RelativeLayout.LayoutParams) picImage3.getLayoutParams();
        layoutParams_Image3.width = gridItemWidth;
        layoutParams_Image3.height = gridItemHeight;

        return viewHolder;
    }

    /**
     * Loads one URL into a slot with the 16:9 clip type and the img_default placeholder, with no
     * size override.
     */
    private void loadImage(String url, View view) {
        ImageHelper.with_clipType(fragment, ImageProxyUrl.SizeType.RATIO_16_9)
                .view(view)
                .load(url)
                .placeholder(R.drawable.img_default)
                .showload();
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull ArticleBean data) {
        // Exposure setup from the base class runs before this row's own views are touched.
        super.onBindViewHolder(holder, data);

        // Both tags are hidden and the divider shown on each bind, so a recycled holder loses
        // whatever it displayed for the previous article.
        holder.setGone(R.id.item_home_feed_list_three_pic_ad_tag_tv)
                .setGone(R.id.item_home_feed_list_three_pic_stick_tag_tv)
                .setVisible(R.id.item_home_feed_list_three_pic_divider_view);
        if (isDividerHidden(getPosition(holder))) {
            holder.setInvisible(R.id.item_home_feed_list_three_pic_divider_view);
        }
        // Channel visibility is chosen here from channelName; its text is set with the title
        // below.
        if (TextUtils.isEmpty(data.channelName)) {
            holder.setGone(R.id.item_home_feed_list_three_pic_small_channel_tv);
        } else {
            holder.setVisible(R.id.item_home_feed_list_three_pic_small_channel_tv);
        }
        //PV
        TextView pvTv = holder.getView(R.id.item_home_feed_list_three_pic_pv_tv);
        // Same view-count rule as the other article rows: seenCountShow or the number from 10000
        // up, hidden at 0 or below, and the plain number in between, so 42 shows "42浏览".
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
            // Pinned: red tag with the stick background when appRecommendTag has text; otherwise
            // the tag is hidden.
            if (TextUtils.isEmpty(data.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_three_pic_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_three_pic_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_three_pic_stick_tag_tv, data.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_three_pic_stick_tag_tv, 0xFFF15353);
                holder.setBackgroundResource(R.id.item_home_feed_list_three_pic_stick_tag_tv, R.drawable.shape_home_feed_list_stick_tag_bg);
            }
        } else {
            //话题
            if (TextUtils.isEmpty(data.appRecommendTag)) {
                // Not pinned: blue tag with the topic background when present, hidden when empty.
                holder.setGone(R.id.item_home_feed_list_three_pic_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_three_pic_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_three_pic_stick_tag_tv, data.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_three_pic_stick_tag_tv, 0xFF1177FF);
                holder.setBackgroundResource(R.id.item_home_feed_list_three_pic_stick_tag_tv, R.drawable.shape_home_feed_list_topic_tag_bg);
            }

        }

        String time = PsTimeUtil.getShowTimeStatus(data.publishTime);
        holder.setText(R.id.item_home_feed_list_three_pic_title_tv, data.title)
                .setText(R.id.item_home_feed_list_three_pic_author_tv, time)
                .setText(R.id.item_home_feed_list_three_pic_small_channel_tv, data.channelName);

        // Slot i shows getImgUrl(i) and its own play overlay, so a three-image article maps images
        // 0, 1 and 2 onto the first, second and third pictures.
        for (int i = 0; i < picIds.length; i++) {
            ForegroundImageView picImage = holder.getView(picIds[i]);
            ImageView playCoverIv = holder.getView(playCoverIds[i]);
            loadImage(data.getImgUrl(i), picImage);
            // Both branches set the overlay, so no slot keeps the previous item's state.
            if (data.isShowPlayIcon(i)) {
                playCoverIv.setVisibility(View.VISIBLE);
            } else {
                playCoverIv.setVisibility(View.GONE);
            }
        }

        // An article id present in DeviceInfoHelper.openedArticleIds dims the title to 0xFF777777.
        // Otherwise the title is 0xFF333333. Both branches write the colour so recycled rows are
        // reset.
        if (!DeviceInfoHelper.openedArticleIds.contains(data.articleId)) {
            holder.setTextColor(R.id.item_home_feed_list_three_pic_title_tv, 0xFF333333);
        } else {
            holder.setTextColor(R.id.item_home_feed_list_three_pic_title_tv, 0xFF777777);
        }
        // getPosition is read when the row is clicked, so it reflects the holder's current adapter
        // position.
        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicked(View v) {
                dispatchClick(data, getPosition(holder));
            }
        });
    }
}
