/*
 * Binds the film group of the search results: divider, title and more link, and a nested list with
 * a fresh SearchFilmAdapter on each bind. The FilmSectionListener passed in also reaches the film
 * rows, since it extends FilmItemListener, so film clicks and visibility events arrive at the same
 * object as onMoreFilmsClick. An empty movie list collapses the row to zero height instead of
 * removing it.
 */
package com.cynetor.ticket.home.search.adapter.section;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.home.search.adapter.SearchFilmAdapter;
import com.cynetor.ticket.home.search.bean.SearchAllFilmBean;
import com.cynetor.ticket.home.search.bean.SearchFilmBean;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * onBindViewHolder casts the holder to CommonViewHolder, so createHolder must keep returning that
 * type.
 */
public class FilmSectionViewBinder extends ItemViewBinder<SearchAllFilmBean, RecyclerView.ViewHolder> {

    private FilmSectionListener listener;
    /**
     * Fixed at construction and applied on every bind of this binder.
     */
    private boolean hideDivider;

    public FilmSectionViewBinder(FilmSectionListener listener, boolean hideDivider) {
        this.hideDivider = hideDivider;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createHolder(layoutInflater, viewGroup);
    }

    @NonNull
    protected CommonViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_search_list_layout);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull SearchAllFilmBean searchAllFilmBean) {
        bindFilmSection((CommonViewHolder) holder, searchAllFilmBean);
    }

    protected void bindFilmSection(@NonNull CommonViewHolder holder, @NonNull SearchAllFilmBean bean) {
        View dividerV = holder.getView(R.id.v_home_search_divide);
        if (hideDivider) {
            dividerV.setVisibility(View.GONE);
        } else {
            dividerV.setVisibility(View.VISIBLE);
        }

        TextView titleTv = holder.getView(R.id.tv_home_search_title_item);
        if (!TextUtils.isEmpty(bean.title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(bean.title);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        // Hidden when totalShow is empty, which also removes the only trigger for
        // onMoreFilmsClick.
        TextView moreTv = holder.getView(R.id.tv_home_search_more_item);
        if (!TextUtils.isEmpty(bean.totalShow)) {
            moreTv.setVisibility(View.VISIBLE);
            moreTv.setText(bean.totalShow);
        } else {
            moreTv.setVisibility(View.GONE);
        }

        RecyclerView recyclerView = holder.getView(R.id.rv_home_search_list_item);
        // Passed to the adapter whole, with no cap on its length, unlike the cinema group.
        List<SearchFilmBean> filmList = bean.movieList;

        if (CollectionUtils.isNotEmpty(filmList)) {
            // Resets to wrap-content to undo a zero height a recycled holder may carry from an
            // empty group.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(params);
            recyclerView.setVisibility(View.VISIBLE);
            // The listener may be null here; SearchFilmAdapter checks it before each use.
            SearchFilmAdapter adapter = new SearchFilmAdapter(holder.getContext(), filmList, listener);
            recyclerView.setAdapter(adapter);
        } else {
            //没有数据时将高度置为0，收起该分组
            recyclerView.setVisibility(View.GONE);
            // The row stays VISIBLE with only its height cut, keeping its slot in the outer list.
            holder.itemView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = 0;
            holder.itemView.setLayoutParams(params);
        }

        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Takes no arguments, so the receiver gets no film list from this click.
                    listener.onMoreFilmsClick();
                }
            }
        });
    }

    public interface FilmSectionListener extends SearchFilmAdapter.FilmItemListener {
        void onMoreFilmsClick();
    }

}
