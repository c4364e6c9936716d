/*
 * Renders the upcoming-movies section of a MultiType list from an IncomingListBean: a heading, an
 * all-movies link, a horizontal movie list and an article area. The holder inflates its own layout
 * and gets its views through ButterKnife. Each bind fills the texts, shows or hides the list part
 * depending on whether incomingMovieList has entries, and then hands the article views to the
 * IncomingActionListener, which is also passed to the nested list adapter.
 */
package com.cynetor.ticket.home.adapter.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.home.adapter.HomeMovieIncomingListAdapter;
import com.cynetor.ticket.home.bean.IncomingItemBean;
import com.cynetor.ticket.home.bean.IncomingListBean;

import me.drakeet.multitype.ItemViewBinder;

public class HomeMoveIncomingBinder extends ItemViewBinder<IncomingListBean, HomeMoveIncomingBinder.HomeMovieIncomingViewHolder> {
    /**
     * May be null; every use below checks it first.
     */
    private IncomingActionListener listener;

    public HomeMoveIncomingBinder(IncomingActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected HomeMovieIncomingViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The holder inflates its own layout from the parent's context.
        return new HomeMovieIncomingViewHolder(parent.getContext());
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeMovieIncomingViewHolder holder, @NonNull IncomingListBean data) {
        // Both texts are resolved through StringUtil.getString, each with its bean value and a
        // string resource id.
        holder.tvIncoming.setText(StringUtil.getString(data.title, R.string.home_incoming_showing));
        holder.allMovie.setText(StringUtil.getString(data.incomingMovieCountShow, R.string.home_hot_showing_item_all));
        // When the list has entries, the heading, line and list are shown; when it is empty or
        // absent, all three are hidden.
        if (CollectionUtils.isNotEmpty(data.incomingMovieList)) {
            if (listener != null) {
                // The all-movies link always reports position 0 to onMoreClicked.
                holder.allMovie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMoreClicked(0);
                        }
                    }
                });
            }
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
            holder.movieList.setVisibility(View.VISIBLE);
            // A new horizontal LayoutManager and a new adapter are created on every bind,
            // replacing whatever a reused holder carried, so the nested list shows this bean's
            // incomingMovieList.
            holder.movieList.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            HomeMovieIncomingListAdapter adapter = new HomeMovieIncomingListAdapter(holder.itemView.getContext(), data.incomingMovieList, listener);
            holder.movieList.setAdapter(adapter);
        } else {
            holder.titleLayout.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
            holder.movieList.setVisibility(View.GONE);
        }

        // Called on every bind, whether the movie list is empty or not, and gives the listener the
        // article container, its prompt text and its icon.
        if (listener != null) {
            listener.onArticleBound(holder.layoutArticle, holder.tvObtain, holder.ivObtain);
        }

    }

    /**
     * onItemClicked is not called in this class; the listener is handed on to
     * HomeMovieIncomingListAdapter along with the movie list.
     */
    public interface IncomingActionListener {
        void onArticleBound(View articleView, TextView tvObtaion, ImageView ivObtain);

        void onMoreClicked(int position);

        void onItemClicked(IncomingItemBean data, int position);
    }

    /**
     * The fields are package-private because
     * HomeMoveIncomingBinder$HomeMovieIncomingViewHolder_ViewBinding, in the same package, assigns
     * and clears them directly.
     */
    public static class HomeMovieIncomingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_soon_to_be_show_rl_title)
        ViewGroup titleLayout;
        @BindView(R.id.item_soon_to_be_show_tv_all_movies)
        TextView allMovie;
        @BindView(R.id.item_soon_to_be_show_line)
        View lineView;
        @BindView(R.id.item_soon_to_be_show_rv_soon_to_be_show_list)
        RecyclerView movieList;
        @BindView(R.id.view_article)
        LinearLayout layoutArticle;
        @BindView(R.id.tv_home_article_obtain_new_content)
        TextView tvObtain;
        @BindView(R.id.iv_home_article_obtain_new_content)
        ImageView ivObtain;
        @BindView(R.id.tv_income_show_movie)
        TextView tvIncoming;

        public HomeMovieIncomingViewHolder(Context context) {
            super(View.inflate(context, R.layout.item_soon_to_be_show_binder_holder, null));
            ButterKnife.bind(this, itemView);
        }
    }
}
