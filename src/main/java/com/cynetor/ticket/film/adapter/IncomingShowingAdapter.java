/*
 * Binds a sectioned list of upcoming movies in which type 1 rows are date headers and type 2 rows
 * are movies. A movie row gets its cover, a play icon when the movie has a video, a want-see count
 * line, and director, actor and feature tags. Its button shows pre-sale when the ticket type is
 * non-zero. Otherwise it is a want-see button whose state comes from the id list passed to
 * setWantedMovieIds. currentMovie is assigned at the start of each movie bind and read by
 * updateWantStatus, so that helper must only run after the assignment.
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

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.film.bean.MovieInfoBean;
import com.cynetor.ticket.film.entitiy.PinnedHeaderEntity;

import java.util.List;

public class IncomingShowingAdapter extends PinnedHeaderAdapter<PinnedHeaderEntity<MovieInfoBean>> {
    private int coverWidth = MScreenUtils.dp2px(74);
    private int coverHeight = MScreenUtils.dp2px(110);
    private int textSize = MScreenUtils.sp2px(15);
    /**
     * Span instances are shared by every row; each bind attaches them to a fresh builder.
     */
    private ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#ffbb11"));
    private ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#999999"));
    private final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    private AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(textSize);

    /**
     * Ids of movies already marked as wanted; a null or empty list means every movie shows the
     * not-yet-wanted button.
     */
    private List<Long> wantedMovieIds;//查询后标记号想看IDs
    /**
     * Item of the row being bound, overwritten on each movie bind and read by updateWantStatus.
     */
    private MovieInfoBean currentMovie;// 当前正在初始化的电影

    public IncomingShowingAdapter(List<PinnedHeaderEntity<MovieInfoBean>> data) {
        super(data);
    }

    @Override
    protected void initLayouts() {
        // Registers the two row types; convert switches on the same numbers, type 1 showing only
        // the header name and type 2 the full movie row.
        addItemType(1, R.layout.item_pinned_header);
        addItemType(2, R.layout.item_incoming_showing);

    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<MovieInfoBean> item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.item_pinned_header_date_tv, item.getPinnedHeaderName());
                break;
            case 2:
                // Must be assigned before updateWantStatus runs further down, because that helper
                // reads this field.
                currentMovie = item.getData();

                ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_2_3)
                        .view(helper.getView(R.id.adapter_incoming_showing_cover_iv))
                        .load(currentMovie.coverUrl)
                        .placeholder(R.drawable.img_default)
                        .error(R.drawable.img_default_error)
                        .override(coverWidth, coverHeight)
                        .showload();

                // hasVideo ； 1 播放按钮显示，其他隐藏
                int hasVideo = currentMovie.hasVideo;
                // As the comment above says, setGone with true shows the play icon and false
                // removes it.
                if (1 == hasVideo) {
                    helper.setGone(R.id.adapter_incoming_showing_play_iv, true);
                } else {
                    helper.setGone(R.id.adapter_incoming_showing_play_iv, false);
                }

                String wantNum = String.valueOf(currentMovie.wantSeeCount);
                SpannableStringBuilder builder = new SpannableStringBuilder();

                builder.append(wantNum);

                builder.append(" 人想看");
                // 字体大小加粗
                if(TextUtils.equals(wantNum, "0")){
                    builder.setSpan(greySpan, 0, wantNum.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }else{
                    builder.setSpan(yellowSpan, 0, wantNum.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                builder.setSpan(textSizeSpan, 0, wantNum.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(boldSpan, 0, wantNum.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setGone(R.id.adapter_incoming_showing_movie_want_see_tv, false);
                helper.setText(R.id.adapter_incoming_showing_movie_want_see_tv, builder);
                helper.setText(R.id.adapter_incoming_showing_movie_name_tv, currentMovie.movieName);// 设置“电影名”
                TextView tvDirectorName = helper.getView(R.id.adapter_incoming_showing_movie_the_lead_tv);
                if (!TextUtils.isEmpty(currentMovie.directorShow)) {
                    tvDirectorName.setVisibility(View.VISIBLE);
                    tvDirectorName.setText(currentMovie.directorShow);
                } else {
                    tvDirectorName.setVisibility(View.GONE);
                }

                TextView tvActorsName = helper.getView(R.id.adapter_incoming_showing_movie_actor_tv);

                if (!TextUtils.isEmpty(currentMovie.actorShow)) {// 判断是否有演员
                    tvActorsName.setVisibility(View.VISIBLE);
                    tvActorsName.setText(currentMovie.actorShow);

                } else {
                    tvActorsName.setVisibility(View.GONE);
                }

                // 处理购票按钮
                TextView tvBuyTicket = helper.getView(R.id.adapter_incoming_showing_movie_buy_ticket_tv);
                // Any non-zero ticket type shows the pre-sale button; only type 0 reaches the
                // want-see state.
                if (currentMovie.ticketType != 0) {
                    tvBuyTicket.setText(mContext.getString(R.string.pre_ticket));
                    tvBuyTicket.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvBuyTicket.setBackgroundResource(R.drawable.shape_pre_ticket);
                } else {

                    // Recomputes wantStatus on the bean itself from wantedMovieIds, so the
                    // branches below always see 1 or 2.
                    updateWantStatus();

                    if (currentMovie.wantStatus == 1) {// 未点
                        tvBuyTicket.setText(mContext.getString(R.string.want_see));
                        tvBuyTicket.setTextColor(mContext.getResources().getColor(R.color.white));
                        tvBuyTicket.setBackgroundResource(R.drawable.mine_bg_ff5040_conner);

                    } else if (currentMovie.wantStatus == 2) {//已点
                        tvBuyTicket.setText(mContext.getString(R.string.i_want_see));
                        tvBuyTicket.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
                        tvBuyTicket.setBackgroundResource(R.drawable.bg_stroke_bbbbbb_conner);
                    }
                }

                //初始化特色标签
                TextView tvScreenFeature = ((TextView) helper.getView(R.id.adapter_hot_showing_movie_feature_tv));
                if (!TextUtils.isEmpty(currentMovie.screenFeature)) {
                    tvScreenFeature.setVisibility(View.VISIBLE);
                    tvScreenFeature.setText(currentMovie.screenFeature);
                } else {
                    tvScreenFeature.setVisibility(View.GONE);
                }


                helper.addOnClickListener(new int[]{R.id.adapter_incoming_showing_movie_buy_ticket_tv});
                helper.addOnClickListener(new int[]{R.id.adapter_incoming_showing_cover_iv});
                helper.addOnClickListener(new int[]{R.id.adapter_incoming_showing_middle_ll});
                default:
                    break;
        }
    }

    private void updateWantStatus(){
        // Sets 1 when the list is null or empty or lacks this movie's id, and 2 when the list
        // contains it. The value is written into the bean, so it stays on the item after the bind.
        if(CollectionUtils.isEmpty(wantedMovieIds) || !wantedMovieIds.contains(currentMovie.movieId)){
            currentMovie.wantStatus = 1;
        }else{
            currentMovie.wantStatus = 2;
        }
    }

    /**
     * Stores the list reference and does nothing else; rows pick it up the next time they are
     * bound.
     */
    public void setWantedMovieIds(List<Long> wantedIds) {
        this.wantedMovieIds = wantedIds;
    }
}
