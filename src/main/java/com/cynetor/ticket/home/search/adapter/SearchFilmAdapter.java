/*
 * Binds each film search result to one row of a fixed layout: poster, play badge, score or
 * want-to-see count, highlighted names, actors, release text and a ticket button. The film section
 * binder builds one of these adapters on each bind and passes its own listener, so all clicks and
 * visibility events leave through the single FilmItemListener held here. Each bind sets the
 * visibility of every optional view before deciding on it, so a rebound row shows no stale badge,
 * score or button from an earlier film.
 */
package com.cynetor.ticket.home.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravenix.base.recyclerview.CommonRecyclerAdapter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.widget.layout.OnVisibilityCallback;
import com.dravenix.base.widget.layout.VisibilityStateLayout;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.widget.KeyWordTextView;
import com.cynetor.ticket.home.search.bean.SearchFilmBean;

import java.util.List;

/**
 * Items arrive as Object from the base adapter and are cast to SearchFilmBean in onBindItemHolder,
 * so the list passed in must hold only that type.
 */
public class SearchFilmAdapter extends CommonRecyclerAdapter {

    /**
     * Used for string and colour lookups in bindFilm.
     */
    private Context context;
    /**
     * May be null; every use checks it first, and then no visibility callback is attached and
     * clicks do nothing.
     */
    private FilmItemListener listener;

    public SearchFilmAdapter(Context context, List<SearchFilmBean> movieList, FilmItemListener listener) {
        super(context, movieList);
        this.context = context;
        this.listener = listener;
    }

    /**
     * All rows inflate this same layout whatever viewType is passed in.
     */
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_search_all_film_item;
    }

    @Override
    public void onBindItemHolder(CommonViewHolder holder, Object data, int position) {
        bindFilm(holder, (SearchFilmBean) data, position);
    }

    /**
     * Returns the position itself, so each row reports its own view type value; getItemLayoutId
     * ignores that value, so the layout is the same for all rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Fills one row from bean and wires its listeners; position is captured at bind time by the
     * tag and the click handlers, so it is the row's position when it was bound.
     */
    public void bindFilm(CommonViewHolder holder, SearchFilmBean bean, int position) {
        View filmRootView = holder.getView(R.id.layout_search_all_film_root);
        // The visibility callback is attached only when the root is a VisibilityStateLayout and a
        // listener exists; otherwise no show or hide events are reported for this row.
        if (filmRootView instanceof VisibilityStateLayout) {
            if (listener != null) {
                OnVisibilityCallback.Tag tag = new OnVisibilityCallback.Tag();
                tag.position = position;
                // The tag carries the movie id in its type field, alongside the bean and position,
                // so the listener can tell which film came into or left view.
                tag.type = bean.movieId;
                tag.data = bean;
                ((VisibilityStateLayout) filmRootView).setOnVisibilityListener(new OnVisibilityCallback(tag) {
                    @Override
                    protected void onShow(OnVisibilityCallback.Tag tag) {
                        listener.onVisibilityChanged(true, tag);
                    }

                    @Override
                    protected void onHidden(OnVisibilityCallback.Tag tag) {
                        listener.onVisibilityChanged(false, tag);
                    }
                });
            }
        }

        ImageView coverIv = holder.getView(R.id.iv_search_all_film_poster_item);
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_2_3)
                .view(coverIv)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .load(bean.coverUrl)
                .showload();

        // Only hasVideo equal to 1 shows the play badge; any other value, including 0, hides it.
        if (1 == bean.hasVideo) {
            holder.setVisibility(R.id.iv_search_all_film_poster_play_item, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_search_all_film_poster_play_item, View.GONE);
        }

        TextView scoreTv = holder.getView(R.id.tv_home_search_film_score_item);
        TextView scoreUnitTv = holder.getView(R.id.tv_home_search_film_score_unit_item);

        // Made visible first because the last branch below hides it, and a rebound row may still
        // carry the hidden state from an earlier film.
        holder.setVisibility(R.id.layout_home_search_film_score_item, View.VISIBLE);
        if (!TextUtils.isEmpty(bean.rating)) {
            scoreTv.setText(bean.rating);
            scoreUnitTv.setText(context.getString(R.string.score));
        } else if(!TextUtils.isEmpty(bean.wantSeeCount) && !"0".equals(bean.wantSeeCount)){
            scoreTv.setText(bean.wantSeeCount);
            scoreUnitTv.setText(context.getString(R.string.much_want_see));
        } else {
            View scoreLayout = holder.getView(R.id.layout_home_search_film_score_item);
            scoreLayout.setVisibility(View.GONE);
        }

        KeyWordTextView nameTv = holder.getView(R.id.tv_search_all_film_name_item);
        if (!TextUtils.isEmpty(bean.movieName)) {
            nameTv.setVisibility(View.VISIBLE);
            nameTv.setText(bean.movieName);
            // Highlighting is applied only when highlightField exists and its list for this field
            // is non-empty; otherwise the text stays plain. The English name, actors and release
            // text below follow the same pattern.
            if (bean.highlightField != null) {
                List<String> keyword = bean.highlightField.movieName;
                if (CollectionUtils.isNotEmpty(keyword)) {
                    nameTv.setKeyWordText(keyword);
                }
            }
        } else {
            nameTv.setVisibility(View.GONE);
        }

        KeyWordTextView enNameTv = holder.getView(R.id.tv_search_all_film_en_name_item);
        if (!TextUtils.isEmpty(bean.movieNameEn)) {
            enNameTv.setVisibility(View.VISIBLE);
            enNameTv.setText(bean.movieNameEn);
            if (bean.highlightField != null) {
                List<String> keyword = bean.highlightField.movieNameEn;
                if (CollectionUtils.isNotEmpty(keyword)) {
                    enNameTv.setKeyWordText(keyword);
                }
            }
        } else {
            enNameTv.setVisibility(View.GONE);
        }

        KeyWordTextView actorTv = holder.getView(R.id.tv_search_all_film_actor_item);
        if (!TextUtils.isEmpty(bean.actors)) {
            actorTv.setVisibility(View.VISIBLE);
            actorTv.setText(bean.actors);
            if (bean.highlightField != null) {
                List<String> keyword = bean.highlightField.actors;
                if (CollectionUtils.isNotEmpty(keyword)) {
                    actorTv.setKeyWordText(keyword);
                }
            }
        } else {
            actorTv.setVisibility(View.GONE);
        }

        KeyWordTextView releaseDateTv = holder.getView(R.id.tv_home_search_film_release_date_item);
        if (!TextUtils.isEmpty(bean.releaseDesc)) {
            releaseDateTv.setVisibility(View.VISIBLE);
            releaseDateTv.setText(bean.releaseDesc);
            if (bean.highlightField != null) {
                List<String> keyword = bean.highlightField.releaseDesc;
                if (CollectionUtils.isNotEmpty(keyword)) {
                    releaseDateTv.setKeyWordText(keyword);
                }
            }
        } else {
            releaseDateTv.setVisibility(View.GONE);
        }

        TextView buyTicketTv = holder.getView(R.id.tv_home_search_film_buy_ticket_item);
        // Shown first so that the fallback branch can hide it for unknown ticket types.
        buyTicketTv.setVisibility(View.VISIBLE);

        // ticketType 1 gives the buy label with dark text, 2 gives the presale label with white
        // text; any other value hides the button.
        if (1 == bean.ticketType) {
            buyTicketTv.setText(context.getString(R.string.buy_ticket));
            buyTicketTv.setTextColor(ContextCompat.getColor(context, R.color.color_404040));
            buyTicketTv.setBackgroundResource(R.drawable.shape_buy_ticket);
        } else if (2 == bean.ticketType) {
            buyTicketTv.setText(context.getString(R.string.pre_ticket));
            buyTicketTv.setTextColor(ContextCompat.getColor(context, R.color.white));
            buyTicketTv.setBackgroundResource(R.drawable.shape_pre_ticket);
        } else {
            buyTicketTv.setVisibility(View.GONE);
        }

        // The poster reports clickType 1 when the film has a video and 0 otherwise, matching the
        // play badge rule above.
        coverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (1 == bean.hasVideo){
                        listener.onFilmClick(bean, 1, position);
                    }else {
                        listener.onFilmClick(bean, 0, position);
                    }
                }
            }
        });

        // The ticket button reports clickType 3; it can only be clicked while ticketType is 1 or
        // 2, since it is GONE otherwise.
        buyTicketTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFilmClick(bean, 3, position);
                }
            }
        });

        // Clicks elsewhere on the row report clickType 2.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFilmClick(bean, 2, position);
                }
            }
        });

    }

    /**
     * FilmSectionListener extends this, so one object receives both the section's more click and
     * these per-film events.
     */
    public interface FilmItemListener {
        void onVisibilityChanged(boolean visibility, OnVisibilityCallback.Tag tag);

        /**
         * clickType is 0 or 1 for the poster without or with video, 2 for the row and 3 for the
         * ticket button.
         */
        void onFilmClick(SearchFilmBean bean, int clickType, int position);
    }

}
