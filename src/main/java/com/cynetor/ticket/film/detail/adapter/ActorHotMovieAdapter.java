/*
 * Binds each hot-movie entry on the actor detail screen into a list row: the movie name, an
 * optional rating, the genre list, the character name, the price and a 2:3 poster.
 * onBindItemHolder casts the untyped item and hands it to bindHotMovie, which also wires two click
 * targets. The ticket button opens the showtime screen and the whole row opens the film detail
 * screen. Both launch from the ActorDetailActivity taken from the context, passing a statistic
 * string that activity builds at the moment of the click.
 */
package com.cynetor.ticket.film.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dravenix.base.recyclerview.CommonRecyclerAdapter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.film.detail.activity.ActorDetailActivity;
import com.cynetor.ticket.film.detail.bean.ActorHotMovieBean;

import java.util.List;

/**
 * @Description: 明星详情热门影片列表适配器
 */
public class ActorHotMovieAdapter extends CommonRecyclerAdapter {

    /**
     * The hosting activity, kept so the click handlers can launch screens from it and ask it for
     * the default statistic.
     */
    private ActorDetailActivity activity;

    public ActorHotMovieAdapter(Context context, List datas) {
        super(context, datas);
        // The context must be an ActorDetailActivity; any other context makes this cast throw
        // ClassCastException when the adapter is created.
        this.activity = (ActorDetailActivity)context;
    }

    @Override
    public void onBindItemHolder(CommonViewHolder holder, Object bean, int position) {
        // Every item in the list must be a HotMovieBean, or this cast throws.
        bindHotMovie(holder, (ActorHotMovieBean.HotMovieBean)bean, position);
    }

    public void bindHotMovie(CommonViewHolder holder, final ActorHotMovieBean.HotMovieBean hotMovie, final int position) {
        holder.setText(R.id.activity_filmmaker_details_hot_show_name_tv, hotMovie.getMovieName());
        // The score value and its title are shown or hidden together. Both branches set visibility
        // because a recycled row may still carry the state of a previous movie.
        if (!TextUtils.isEmpty(hotMovie.getCyneTorRating())) {
            holder.setVisible(R.id.activity_filmmaker_details_hot_show_score_value_tv);
            holder.setVisible(R.id.activity_filmmaker_details_hot_show_score_title_tv);
            holder.setText(R.id.activity_filmmaker_details_hot_show_score_value_tv, hotMovie.getCyneTorRating());
        } else {
            holder.setGone(R.id.activity_filmmaker_details_hot_show_score_value_tv);
            holder.setGone(R.id.activity_filmmaker_details_hot_show_score_title_tv);
        }
        holder.setText(R.id.activity_filmmaker_details_hot_show_type_tv, hotMovie.getTypeList());
        holder.setText(R.id.activity_filmmaker_details_hot_show_role_name_tv, hotMovie.getCharacterName());
        holder.setText(R.id.activity_filmmaker_details_hot_show_price_tv, hotMovie.getSalesPrice());
        // The 100 by 150 dp override matches the 2:3 clip ratio requested for the poster.
        ImageHelper.with_ClipType(mContext, ImageProxyUrl.SizeType.RATIO_2_3)
                .override(MScreenUtils.dp2px(100), MScreenUtils.dp2px(150))
                .view(holder.getView(R.id.activity_filmmaker_details_hot_show_poster_iv))
                .placeholder(R.drawable.img_default).error(R.drawable.img_default_error)
                .load(hotMovie.getCoverUrl()).showload();
        holder.getView(R.id.activity_filmmaker_details_hot_show_ticket_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric movie id becomes a string by concatenation with an empty string;
                // null and 0 are passed as the remaining showtime arguments.
                JumpHelper.startMovieShowtimeActivity(activity, hotMovie.getMovieId() + "",
                        hotMovie.getMovieName(), null, 0, activity.buildDefaultStatistic().toString());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.startFilmDetailActivity(activity, hotMovie.getMovieId() + "", activity.buildDefaultStatistic().toString());
            }
        });
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_filmmaker_details_hot_show_list;
    }

}
