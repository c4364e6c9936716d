/*
 * Binds related-movie entries to cards that show a poster, a name, a score or want-to-see count,
 * actors, release text and a ticket button. Every view is set to visible or gone on each bind, so
 * a recycled card never keeps another movie's state. Taps go to one listener with three callbacks:
 * the poster opens playback when the movie has a video and otherwise opens details, the card opens
 * details, and the ticket button passes the ticket type, the shown name, the position and the
 * whole entry.
 */
package com.cynetor.ticket.film.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.common.widget.SpanTextView;
import com.cynetor.ticket.film.bean.RelatedMovieInfoBean;

import java.util.List;

/**
 * 相关电影adapter
 */
public class RelatedMovieAdapter extends BaseQuickAdapter<RelatedMovieInfoBean, BaseViewHolder> {

    private Context context;
    /**
     * May be null; every click handler checks it before calling it.
     */
    private RelatedMovieClickListener listener;

    public RelatedMovieAdapter(Context context, @Nullable List<RelatedMovieInfoBean> data, RelatedMovieClickListener clickListener) {
        super(R.layout.adapter_long_comment_detail_relation_item, data);
        this.context = context;
        this.listener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, RelatedMovieInfoBean relationMovie) {
        ImageView ivMovie = holder.getView(R.id.iv_long_review_detail_relation_poster_item);
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_1_1)
                .view(ivMovie)
                .load(relationMovie.coverUrl)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .showload();
        ImageView ivPlayIcon = holder.getView(R.id.iv_long_comment_detail_relation_movie_play_icon);
        if (relationMovie.hasVideo == 1) {
            ivPlayIcon.setVisibility(View.VISIBLE);
        } else {
            ivPlayIcon.setVisibility(View.GONE);
        }
        TextView tvReviewName = holder.getView(R.id.tv_long_review_detail_relation_name_item);
        String reviewName = "";
        // Made visible first, so only the branch with no name in either language hides it.
        tvReviewName.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(relationMovie.movieName)) {
            reviewName = relationMovie.movieName;
        } else if (!TextUtils.isEmpty(relationMovie.movieNameEn)) {
            reviewName = relationMovie.movieNameEn;
        } else {
            tvReviewName.setVisibility(View.GONE);
        }
        tvReviewName.setText(reviewName);
        SpanTextView tvReviewScore = holder.getView(R.id.tv_long_review_detail_relation_score_item);
        tvReviewScore.setVisibility(View.VISIBLE);
        // A non-empty rating takes precedence over the want-to-see count; the count is used only
        // when its text is non-empty and its number is non-zero, and with neither the view is
        // hidden.
        if (!TextUtils.isEmpty(relationMovie.rating)) {
            tvReviewScore.setTextBeforeColor(ResourceUtil.getString(R.string.ps_score),
                    ResourceUtil.getColor(R.color.color_999999),
                    MScreenUtils.sp2px(13));
            tvReviewScore.setTextAfterColor(" " + relationMovie.rating,
                    ResourceUtil.getColor(R.color.color_FFB811),
                    MScreenUtils.sp2px(15));
        } else if (!TextUtils.isEmpty(relationMovie.wantSeeCount) && relationMovie.wantSeeNumber != 0) {
            // Shows the numeric wantSeeNumber rather than the wantSeeCount text, which is only
            // checked for emptiness.
            tvReviewScore.setTextBeforeColor(String.valueOf(relationMovie.wantSeeNumber),
                    ResourceUtil.getColor(R.color.color_FFB811),
                    MScreenUtils.sp2px(15));
            tvReviewScore.setTextAfterColor(" 人想看",
                    ResourceUtil.getColor(R.color.color_999999),
                    MScreenUtils.sp2px(13));
        } else {
            tvReviewScore.setVisibility(View.GONE);
        }
        TextView tvReviewActor = holder.getView(R.id.tv_long_review_detail_relation_actor_item);
        String actors = relationMovie.actors;
        if (!TextUtils.isEmpty(actors)) {
            tvReviewActor.setVisibility(View.VISIBLE);
            tvReviewActor.setText(actors);
        } else {
            tvReviewActor.setVisibility(View.GONE);
        }
        TextView tvReviewReleaseTime = holder.getView(R.id.tv_long_review_detail_relation_release_item);
        String releaseDesc = relationMovie.releaseDesc;
        if (!TextUtils.isEmpty(releaseDesc)) {
            tvReviewReleaseTime.setVisibility(View.VISIBLE);
            tvReviewReleaseTime.setText(releaseDesc);
        } else {
            tvReviewReleaseTime.setVisibility(View.GONE);
        }
        TextView tvTicket = holder.getView(R.id.tv_relation_movie_buy_ticket);
        tvTicket.setVisibility(View.VISIBLE);
        // Types 1 to 4 each set their own label, text colour and background; any other value hides
        // the button.
        if (relationMovie.ticketType == 1) {
            tvTicket.setText(ResourceUtil.getString(R.string.buy_ticket));
            tvTicket.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvTicket.setBackgroundResource(R.drawable.shape_buy_ticket);
        } else if (relationMovie.ticketType == 2) {
            tvTicket.setText(ResourceUtil.getString(R.string.pre_ticket));
            tvTicket.setTextColor(mContext.getResources().getColor(R.color.white));
            tvTicket.setBackgroundResource(R.drawable.shape_pre_ticket);
        } else if (relationMovie.ticketType == 3) {
            tvTicket.setText(ResourceUtil.getString(R.string.want_see));
            tvTicket.setTextColor(mContext.getResources().getColor(R.color.white));
            tvTicket.setBackgroundResource(R.drawable.mine_bg_ff5040_conner);
        } else if (relationMovie.ticketType == 4) {
            tvTicket.setText(ResourceUtil.getString(R.string.i_want_see));
            tvTicket.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            tvTicket.setBackgroundResource(R.drawable.bg_stroke_bbbbbb_conner);
        } else {
            tvTicket.setVisibility(View.GONE);
        }

        // With hasVideo equal to 1 the poster starts playback, matching the play icon shown above;
        // otherwise it behaves like a tap on the card.
        ivMovie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (relationMovie.hasVideo == 1) {
                        listener.onPlayClick(String.valueOf(relationMovie.movieId));
                    } else {
                        listener.onDetailClick(String.valueOf(relationMovie.movieId));
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDetailClick(String.valueOf(relationMovie.movieId));
                }
            }
        });
        // Copied into a final local so the click handler can use it; it is the name actually
        // shown, or empty when both names are empty.
        String movieName = reviewName;
        tvTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTicketClick(relationMovie.ticketType, movieName, holder.getAdapterPosition(), relationMovie);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id, so ids follow positions and are not tied to a
        // particular movie.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a card's view is reused only for the same
        // position and never for another row.
        return position;
    }

    public interface RelatedMovieClickListener {
        void onPlayClick(String movieId);

        void onDetailClick(String movieId);

        void onTicketClick(int ticketType, String movieName, int position, RelatedMovieInfoBean bean);
    }
}
