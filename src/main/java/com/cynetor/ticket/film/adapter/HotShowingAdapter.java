/*
 * Binds each currently showing movie to one row of a RecyclerView list. It loads the cover and
 * shows the score only when the score is a positive number. It shows or hides the edition,
 * feature, director, actor and activity views by whether their text is empty, and styles the
 * ticket button by ticket type. The movie name's maximum width is the screen width less the widths
 * of whichever tags were just made visible, so the tags must be bound before that step. Every bind
 * registers the same set of child views for click callbacks, which reach the adapter's item child
 * click listener.
 */
package com.cynetor.ticket.film.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.film.bean.HotMovieInfoBean;

import java.util.List;

public class HotShowingAdapter extends BaseQuickAdapter<HotMovieInfoBean, BaseViewHolder> {

    /**
     * Pixel sizes are computed once per adapter from dp and sp and reused for every row; the cover
     * size is passed to the image loader as its override size.
     */
    private int coverWidth = MScreenUtils.dp2px(74);
    private int coverHeight = MScreenUtils.dp2px(110);
    private int textSize = MScreenUtils.sp2px(15);
    private ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#999999"));
    /**
     * Span instances are created once per adapter and attached to a fresh builder on each bind.
     */
    private final ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#FFB811"));
    private final AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(textSize);
    private final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

    public HotShowingAdapter(@Nullable List<HotMovieInfoBean> data) {
        super(R.layout.item_hot_showing, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotMovieInfoBean item) {

        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_2_3)
                .view(helper.getView(R.id.adapter_hot_showing_cover_iv))
                .load(item.coverUrl)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .override(coverWidth, coverHeight)
                .showload();

        helper.setText(R.id.adapter_hot_showing_movie_name_tv, item.movieName);

        String ratingShow = item.ratingShow;

        //拼写前缀
        SpannableStringBuilder scoreBuilder = new SpannableStringBuilder();
        TextView tvwantSee = helper.getView(R.id.adapter_hot_showing_movie_want_see_tv);
        // Reset to VISIBLE first because a recycled row may still carry GONE from an earlier
        // movie.
        tvwantSee.setVisibility(View.VISIBLE);


        // A null or empty rating, or one that parses to zero or less, hides the score view;
        // otherwise ratingShow is expected to parse as a number.
        if (TextUtils.isEmpty(ratingShow) || !(Double.valueOf(ratingShow) > 0)) {
            tvwantSee.setVisibility(View.GONE);
        } else {
            // The label is four characters plus a space, so the spans that start at index 4 begin
            // at that space. Example: rating "8.5" gives a builder of length 8, and yellow, 15sp
            // and bold cover indexes 4 to 8, which is the space and "8.5".
            scoreBuilder.append("星影评分 ");
            scoreBuilder.append(ratingShow);
            //点亮部分
            scoreBuilder.setSpan(yellowSpan, 4, scoreBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            //字号
            scoreBuilder.setSpan(textSizeSpan, 4, scoreBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            //加粗
            scoreBuilder.setSpan(boldSpan, 4, scoreBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            tvwantSee.setText(scoreBuilder);
        }


        //初始化版本标签
        TextView tvFeature = helper.getView(R.id.adapter_hot_showing_movie_version_tv);
        if (!TextUtils.isEmpty(item.editionName)) {
            tvFeature.setVisibility(View.VISIBLE);
            tvFeature.setText(item.editionName);
        } else {
            tvFeature.setVisibility(View.GONE);
        }

        //初始化特色标签
        TextView tvScreenFeature = helper.getView(R.id.adapter_hot_showing_movie_feature_tv);
        if (!TextUtils.isEmpty(item.screenFeature)) {
            tvScreenFeature.setVisibility(View.VISIBLE);
            tvScreenFeature.setText(item.screenFeature);
        } else {
            tvScreenFeature.setVisibility(View.GONE);
        }

        // Starts from the screen width less 115dp kept for the rest of the row, in pixels. Example
        // at density 3 on a 1080px screen: 1080 - 345 = 735.
        int textMaxLength = (int) (MScreenUtils.getScreenWidth() - 115 * MScreenUtils.getDensity());
        //剩余空间
        if (helper.getView(R.id.adapter_hot_showing_movie_version_tv).getVisibility() == View.VISIBLE) {
            textMaxLength -= 8 * MScreenUtils.getDensity();

            TextView textView = helper.getView(R.id.adapter_hot_showing_movie_version_tv);

            textMaxLength -= (int) (textView.getPaint().measureText(textView.getText().toString()) + 4 * MScreenUtils.getDensity());
        }

        //剩余空间
        if (helper.getView(R.id.adapter_hot_showing_movie_feature_tv).getVisibility() == View.VISIBLE) {
            textMaxLength -= 10 * MScreenUtils.getDensity();

            TextView textView = helper.getView(R.id.adapter_hot_showing_movie_feature_tv);

            textMaxLength -= (int) (textView.getPaint().measureText(textView.getText().toString()) + 4 * MScreenUtils.getDensity());
        }

        TextView movieNameTV = helper.getView(R.id.adapter_hot_showing_movie_name_tv);
        // Caps the name so the name and the visible tags fit on the row together; with no tag
        // visible the cap is just the screen width less 115dp.
        movieNameTV.setMaxWidth(textMaxLength);


        //初始化主演导演
        TextView tvDirector = helper.getView(R.id.adapter_hot_showing_movie_the_lead_tv);
        if (!TextUtils.isEmpty(item.directorShow)) {
            tvDirector.setVisibility(View.VISIBLE);
            tvDirector.setText(item.directorShow);
        } else {
            tvDirector.setVisibility(View.GONE);
        }


        TextView tvActor = helper.getView(R.id.tv_hot_showing_movie_actors);

        if (!TextUtils.isEmpty(item.actorShow)) {// 判断是否有演员
            tvActor.setVisibility(View.VISIBLE);
            tvActor.setText(item.actorShow);

        } else {
            tvActor.setVisibility(View.GONE);
        }

        TextView tvBoard = helper.getView(R.id.adapter_hot_showing_movie_label_tv);

        //初始化活动
        // 判断是否有活动信息
        if (!TextUtils.isEmpty(item.activityDesc)) {
            tvBoard.setVisibility(View.VISIBLE);
            tvBoard.setText(item.activityDesc);
        } else {
            tvBoard.setVisibility(View.GONE);
        }

        int preferentialType = item.preferentialType;

        // A preferential type of 1 shows the label image, and any other value removes it. As the
        // play button comment below says, setGone with true shows the view.
        if (1 == preferentialType) {
            helper.setGone(R.id.adapter_hot_showing_showing_label_iv, true);
        } else {
            helper.setGone(R.id.adapter_hot_showing_showing_label_iv, false);
        }

        // 处理播放播放按钮
        // hasVideo ； 1 播放按钮显示，其他隐藏
        int hasVideo = item.hasVideo;
        if (1 == hasVideo) {
            helper.setGone(R.id.adapter_hot_showing_showing_play_iv, true);
        } else {
            helper.setGone(R.id.adapter_hot_showing_showing_play_iv, false);
        }

        // Only types 1 and 2 restyle the button. Any other value leaves its text, text colour and
        // background as the layout or an earlier bind of this recycled view set them.
        switch (item.ticketType){
            //售票按钮
            case 1:
                helper.setTextColor(R.id.adapter_hot_showing_movie_buy_ticket_tv, ContextCompat.getColor(mContext, R.color.color_404040));
                helper.setText(R.id.adapter_hot_showing_movie_buy_ticket_tv, mContext.getString(R.string.buy_ticket));
                helper.setBackgroundRes(R.id.adapter_hot_showing_movie_buy_ticket_tv, R.drawable.shape_buy_ticket);
                break;
            //预售按钮
            case 2:
                helper.setTextColor(R.id.adapter_hot_showing_movie_buy_ticket_tv, ContextCompat.getColor(mContext, R.color.white));
                helper.setText(R.id.adapter_hot_showing_movie_buy_ticket_tv, mContext.getString(R.string.pre_ticket));
                helper.setBackgroundRes(R.id.adapter_hot_showing_movie_buy_ticket_tv, R.drawable.shape_pre_ticket);
                break;
            default:
                break;
        }

        //增加点击监听
        helper.addOnClickListener(new int[]{R.id.adapter_hot_showing_movie_buy_ticket_tv});
        helper.addOnClickListener(new int[]{R.id.adapter_hot_showing_cover_iv});
        helper.addOnClickListener(new int[]{R.id.adapter_hot_showing_movie_name_tv});
        helper.addOnClickListener(new int[]{R.id.adapter_hot_showing_movie_version_tv});
        helper.addOnClickListener(new int[]{R.id.adapter_hot_showing_movie_want_see_tv});
        helper.addOnClickListener(new int[]{R.id.adapter_hot_showing_movie_the_lead_tv});
        helper.addOnClickListener(new int[]{R.id.adapter_hot_showing_movie_label_tv});

        helper.addOnClickListener(new int[]{R.id.adapter_hot_showing_movie_middle_rl});

        helper.addOnClickListener(new int[]{R.id.view_click});
    }
}
