/*
 * Binds an ArticleBean into a feed row with three equal pictures. onCreateViewHolder sizes each
 * picture to the inherited gridItemWidth by gridItemHeight, once per holder. onBindViewHolder
 * resets the tag and divider state and fills the channel, view count, pinned or topic tag and
 * texts as the single-picture rows do. It then loads images 0 to 2 and sets each image's play
 * overlay by walking two parallel id arrays. Row clicks are sent to the inherited dispatchClick.
 */
package com.cynetor.ticket.home.adapter.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class HomeFeedThreePicBinder extends ArticleBinder {

    /**
     * Used only by loadImage.
     */
    private Context context;

    /**
     * Index i pairs with playIconIds[i] and with article image index i. The bind loop runs over
     * this array's length, so playIconIds must be at least as long.
     */
    private int[] picIds = {R.id.item_home_feed_list_three_pic_pic1_iv,
            R.id.item_home_feed_list_three_pic_pic2_iv,
            R.id.item_home_feed_list_three_pic_pic3_iv};

    /**
     * The play overlay for the picture at the same index in picIds.
     */
    private int[] playIconIds = {R.id.iv_play_cover1,
            R.id.iv_play_cover2,
            R.id.iv_play_cover3};

    public HomeFeedThreePicBinder(Context context, OnArticleActionListener listener) {
        super(context, listener);
        this.context = context;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        CommonViewHolder commonViewHolder = CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_feed_list_three_pic);
        // Each cast requires the picture's parent to be a RelativeLayout. Width and height are set
        // together so all three pictures share one grid cell size for every later bind of this
        // holder.
        RelativeLayout.LayoutParams layoutParams1 =
                (RelativeLayout.LayoutParams) commonViewHolder.getView(R.id.item_home_feed_list_three_pic_pic1_iv).getLayoutParams();
        layoutParams1.width = gridItemWidth;
        layoutParams1.height = gridItemHeight;

        RelativeLayout.LayoutParams layoutParams2 =
                (RelativeLayout.LayoutParams) commonViewHolder.getView(R.id.item_home_feed_list_three_pic_pic2_iv).getLayoutParams();
        layoutParams2.width = gridItemWidth;
        layoutParams2.height = gridItemHeight;

        RelativeLayout.LayoutParams layoutParams3 =
                (RelativeLayout.LayoutParams) commonViewHolder.getView(R.id.item_home_feed_list_three_pic_pic3_iv).getLayoutParams();
        layoutParams3.width = gridItemWidth;
        layoutParams3.height = gridItemHeight;
        return commonViewHolder;
    }

    /**
     * Shared by all three slots: clips to 16:9 with img_default as placeholder, and passes no
     * override size, unlike the large row.
     */
    private void loadImage(String url, View view) {
        ImageHelper.with_ClipType(context, ImageProxyUrl.SizeType.RATIO_16_9)
                .view(view)
                .load(url)
                .placeholder(R.drawable.img_default)
                .showload();

    }

    @Override
    protected void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull final ArticleBean article) {
        super.onBindViewHolder(holder, article);

        // UI配置
        holder
                .setGone(R.id.item_home_feed_list_three_pic_ad_tag_tv)
                .setGone(R.id.item_home_feed_list_three_pic_stick_tag_tv)
                .setVisible(R.id.item_home_feed_list_three_pic_divider_view);

        // INVISIBLE keeps the divider's space. It comes after the reset above, which makes the
        // divider visible for a reused holder.
        if (isDividerHidden(getPosition(holder))) {
            holder.setInvisible(R.id.item_home_feed_list_three_pic_divider_view);
        }

        // An empty channel hides the label; otherwise the label is shown again in case an earlier
        // bind hid it.
        if (TextUtils.isEmpty(article.channelName)) {
            holder.setGone(R.id.item_home_feed_list_three_pic_small_channel_tv);
        } else {
            holder.setVisible(R.id.item_home_feed_list_three_pic_small_channel_tv);
        }

        // 浏览量
        TextView pvTv = holder.getView(R.id.item_home_feed_list_three_pic_pv_tv);
        // From 10000 upward a non-empty seenCountShow replaces the raw number; 1 to 9999 shows the
        // raw number with the 浏览 suffix; 0 or below hides the label. For example, 10000 with
        // seenCountShow empty shows "10000浏览".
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

        // Pinned tags use the stick background and one text color, and other tags use the topic
        // background and another color; an empty tag is hidden in both cases.
        if (article.isShowTop()) {
            // 置顶Tag
            if (TextUtils.isEmpty(article.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_three_pic_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_three_pic_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_three_pic_stick_tag_tv,
                        article.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_three_pic_stick_tag_tv, 0xFFF15353);
                holder.setBackgroundResource(R.id.item_home_feed_list_three_pic_stick_tag_tv,
                        R.drawable.shape_home_feed_list_stick_tag_bg);
            }
        } else {
            //话题
            if (TextUtils.isEmpty(article.appRecommendTag)) {
                holder.setGone(R.id.item_home_feed_list_three_pic_stick_tag_tv);
            } else {
                holder.setVisible(R.id.item_home_feed_list_three_pic_stick_tag_tv);
                holder.setText(R.id.item_home_feed_list_three_pic_stick_tag_tv,
                        article.appRecommendTag);
                holder.setTextColor(R.id.item_home_feed_list_three_pic_stick_tag_tv, 0xFF117FFF);
                holder.setBackgroundResource(R.id.item_home_feed_list_three_pic_stick_tag_tv,
                        R.drawable.shape_home_feed_list_topic_tag_bg);
            }
        }

        // The relative publish-time string fills the author TextView.
        String timeStatus = PsTimeUtil.getShowTimeStatus(article.publishTime);

        // 标题 作者 推荐频道
        holder.setText(R.id.item_home_feed_list_three_pic_title_tv, article.title)
                .setText(R.id.item_home_feed_list_three_pic_author_tv, timeStatus)
                .setText(R.id.item_home_feed_list_three_pic_small_channel_tv, article.channelName);

        // 图片
        for (int i = 0; i < picIds.length; i++) {
            // All three slots are rebound on every bind, so a reused holder never keeps an old
            // picture or overlay. For example, at i = 2 the loop loads getImgUrl(2) into pic3 and
            // sets iv_play_cover3 from isShowPlayIcon(2).
            ForegroundImageView pic = holder.getView(picIds[i]);
            ImageView playimg = holder.getView(playIconIds[i]);
            this.loadImage(article.getImgUrl(i), pic);
            if (article.isShowPlayIcon(i)) {
                playimg.setVisibility(View.VISIBLE);
            } else {
                playimg.setVisibility(View.GONE);
            }
        }


        holder.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicked(View v) {
                // The position is read at click time rather than captured at bind time.
                dispatchClick(article, getPosition(holder));
            }
        });

    }


}
