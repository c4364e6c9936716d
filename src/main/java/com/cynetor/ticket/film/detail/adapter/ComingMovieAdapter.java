/*
 * Fills the coming-movie rows on the actor detail screen. Each ComingMovieBean gets a 2:3 poster
 * with corners rounded by 6, its name and its release description. Tapping a row opens the film
 * detail screen for that movie from the stored ActorDetailActivity, passing the statistic string
 * the activity builds at click time. The list given to the constructor goes to the base adapter
 * and is also kept in comingMovies.
 */
package com.cynetor.ticket.film.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.widget.OnViewClickListener;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.film.detail.activity.ActorDetailActivity;
import com.cynetor.ticket.film.detail.bean.ActorComingMovieBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 期待影片
 */

public class ComingMovieAdapter extends BaseQuickAdapter<ActorComingMovieBean.ComingMovieBean, BaseViewHolder> {

    private ActorDetailActivity activity;
    private List<ActorComingMovieBean.ComingMovieBean> comingMovies;
    public ComingMovieAdapter(ActorDetailActivity activity, @Nullable List<ActorComingMovieBean.ComingMovieBean> data) {
        // item_actor_will_show_movie is the single row layout the base adapter inflates for every
        // item.
        super(R.layout.item_actor_will_show_movie, data);
        this.activity = activity;
        this.comingMovies = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActorComingMovieBean.ComingMovieBean comingMovie) {
        ImageView poster = helper.getView(R.id.iv_movie_poster);
        // mContext is the context held by the base adapter; the request shows img_default while
        // loading and img_default_error if the load fails.
        ImageHelper.with_ClipType(mContext, ImageProxyUrl.SizeType.RATIO_2_3)
                .view(poster)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .roundedCorners(6, 0, RoundedCornersTransformation.CornerType.ALL)
                .load(comingMovie.getCoverUrl()).showload();

        TextView movieName = helper.getView(R.id.tv_movie_name);
        movieName.setText(comingMovie.getMovieName());
        TextView releaseTime = helper.getView(R.id.tv_movie_release_time);
        releaseTime.setText(comingMovie.getReleaseDesc());

        // OnViewClickListener routes taps to onClicked rather than onClick.
        helper.itemView.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onClicked(View v) {
                // String.valueOf turns the numeric movie id into the string the jump helper takes.
                JumpHelper.startFilmDetailActivity(activity, String.valueOf(comingMovie.getMovieId()),
                        activity.buildDefaultStatistic().toString());
            }
        });

    }
}
