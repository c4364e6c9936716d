/*
 * Binds movie beans into rows of a want-to-see or seen list. ratingMode decides whether the star
 * and score block appears. A non-empty rating switches the row to the seen layout with that
 * rating, and otherwise the row shows the want-see count. Taps on the rating block and on the row
 * go to a WantSeeActionListener when one has been set.
 */
package com.cynetor.ticket.mine.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.widget.StarScoreProgressView;
import com.cynetor.ticket.domain.WantHadSeeFilmBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class WantSeeAdapter extends BaseQuickAdapter<WantHadSeeFilmBean.MovieBean, BaseViewHolder> {
    /**
     * Fixed at construction: 0 hides the rating block, and any other value shows it with stars and
     * score.
     */
    private int ratingMode;
    private WantSeeActionListener listener;

    public void setListener(WantSeeActionListener listener) {
        this.listener = listener;
    }

    public WantSeeAdapter(@Nullable List<WantHadSeeFilmBean.MovieBean> data, int ratingMode) {
        super(R.layout.act_want_see_item_layout, data);
        this.ratingMode = ratingMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, WantHadSeeFilmBean.MovieBean bean) {
        if (ratingMode == 0) {
            helper.getView(R.id.frag_want_see_item_rating_lla).setVisibility(View.GONE);
        } else {
            helper.setVisible(R.id.frag_want_see_item_rating_lla, true);
            ((StarScoreProgressView) helper.getView(R.id.frag_want_see_item_rt)).setStarMark(bean.scoreNum);
            if (!TextUtils.isEmpty(bean.score)) {
                helper.setText(R.id.frag_want_see_item_rating_tv, bean.score);
                helper.setVisible(R.id.frag_want_see_item_rating_tv, true);
            } else {  //没有评分时隐藏评分文字
                helper.setVisible(R.id.frag_want_see_item_rating_tv, false);
            }
        }

        // An empty cover URL is still loaded as an empty string, so the placeholder or error
        // drawable stands in for the poster.
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_2_3).view(helper.getView(R.id.frag_want_see_item_img_iv))
                .roundedCorners(8, 0, RoundedCornersTransformation.CornerType.ALL)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .load(TextUtils.isEmpty(bean.coverUrl) ? "" : bean.coverUrl)
                .showload();
        helper.setText(R.id.frag_want_see_item_name_tv, TextUtils.isEmpty(bean.movieName) ? "" : bean.movieName);
        // Exactly one of the two blocks is shown: the seen block with the rating, or the want-see
        // block with a count that falls back to "0" when empty.
        if (!TextUtils.isEmpty(bean.rating)) {  //已观影
            helper.setGone(R.id.frag_had_see_item_all, true);
            helper.getView(R.id.frag_want_see_item_all).setVisibility(View.GONE);
            helper.setText(R.id.frag_had_see_item_rate_tv, bean.rating);
        } else {
            helper.getView(R.id.frag_had_see_item_all).setVisibility(View.GONE);
            helper.setGone(R.id.frag_want_see_item_all, true);
            helper.setText(R.id.frag_want_see_item_num_tv, TextUtils.isEmpty(bean.wantSeeCount) ? "0" : bean.wantSeeCount);
        }
        helper.setText(R.id.frag_want_see_item_actors_tv, TextUtils.isEmpty(bean.staff) ? "" : bean.staff);
        helper.setText(R.id.frag_want_see_item_incoming_tv, TextUtils.isEmpty(bean.releaseInfo) ? "" : bean.releaseInfo);

        // The handler is attached even when ratingMode is 0; the block is then GONE and receives
        // no taps.
        helper.getView(R.id.frag_want_see_item_rating_lla).setOnClickListener(v -> {
            if (listener != null) {
                // The movie id is passed as a string here but as a long to onMovieClick below.
                listener.onRatingClick(String.valueOf(bean.movieId), bean.movieName);
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMovieClick(bean.movieId);
                }
            }
        });
    }

    /**
     * Receives taps on the rating block, with the id and name, and taps on the whole row, with the
     * id.
     */
    public interface WantSeeActionListener {
        void onRatingClick(String movieId, String movieName);
        void onMovieClick(long movieId);
    }

}
