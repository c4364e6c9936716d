/*
 * Shows a list of upcoming movies followed by one trailing "more" row. The item count is the list
 * size plus one; the last position gets view type 1 and the others type 0. The view holder
 * inflates a different layout for each type and binds its fields only for type 0. onBindViewHolder
 * fills movie rows from the list and gives the trailing row only a click handler, and both kinds
 * of click go to the listener supplied at construction.
 */
package com.cynetor.ticket.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.home.adapter.binder.HomeMoveIncomingBinder;
import com.cynetor.ticket.home.bean.IncomingItemBean;

import java.util.List;

public class HomeMovieIncomingListAdapter extends RecyclerView.Adapter<HomeMovieIncomingListAdapter.HomeMovieIncomingListItemViewHolder> {
    private List<IncomingItemBean> incomingItems;
    private HomeMoveIncomingBinder.IncomingActionListener clickListener;
    private Context context;

    /**
     * The list is stored by reference, so later changes made through the same list object are seen
     * by getItemCount and bindItem.
     */
    public HomeMovieIncomingListAdapter(Context context, List<IncomingItemBean> items, HomeMoveIncomingBinder.IncomingActionListener listener) {
        this.context = context;
        this.incomingItems = items;
        this.clickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // With three movies the count is 4, so positions 0 to 2 are type 0 and position 3 is type
        // 1, the "more" row.
        return position != getItemCount() - 1 ? 0 : 1;
    }


    @NonNull
    @Override
    public HomeMovieIncomingListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeMovieIncomingListItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeMovieIncomingListItemViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            bindItem(holder, position);
        } else {
            // The trailing row has no movie data; it only forwards a click carrying the constant
            // 1.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onMoreClicked(1);
                    }
                }
            });
        }
    }

    /**
     * Every view is set on each bind, in both branches, because a recycled holder keeps the text,
     * visibility and background of the movie it last showed.
     */
    private void bindItem(@NonNull HomeMovieIncomingListItemViewHolder holder, int position) {
        final IncomingItemBean item = incomingItems.get(position);
        loadPoster(holder, item);
        //放映特色（比如4D)
        if (TextUtils.isEmpty(item.screenFeature)) {
            // With no screen feature, the badge becomes the pre-sale label and is visible only
            // when ticketType is 2. With a feature, the same badge shows the feature text on its
            // own background instead.
            holder.preSaleIndicator.setVisibility(2 == item.ticketType ? View.VISIBLE : View.GONE);
            holder.preSaleIndicator.setText(ResourceUtil.getString(R.string.pre_ticket));
            holder.preSaleIndicator.setBackgroundResource(R.drawable.shape_home_item_tab_yushou_bg);
        } else {
            holder.preSaleIndicator.setVisibility(View.VISIBLE);
            holder.preSaleIndicator.setText(item.screenFeature);
            holder.preSaleIndicator.setBackgroundResource(R.drawable.shape_screenfeature_solid);
        }
        //editionName（imax3D版本等）
        if (!TextUtils.isEmpty(item.editionName)) {
            holder.imax3dIndicator.setVisibility(View.VISIBLE);
            holder.imax3dIndicator.setText(item.editionName);
        } else {
            holder.imax3dIndicator.setVisibility(View.GONE);
        }
        //影片名称
        holder.movieName.setText(item.movieName);
        holder.showDate.setText(item.dateShow);
        //条目点击
        if (clickListener != null) {
            // The listener is attached only when one was given, and it holds the position as it
            // was at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClicked(item, position);
                }
            });
        }
    }

    private void loadPoster(HomeMovieIncomingListItemViewHolder holder, IncomingItemBean item) {
        // Loads the cover URL clipped to a 2:3 ratio, showing one drawable while loading and
        // another if the load fails.
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_2_3)
                .view(holder.poster)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .load(item.coverUrl)
                .showload();
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the "more" row, while an empty list gives
        // only the "more" row.
        if (incomingItems == null) return 0;
        return incomingItems.size() + 1;
    }

    public static class HomeMovieIncomingListItemViewHolder extends RecyclerView.ViewHolder {
        //赛道里摆放的影图image
        @BindView(R.id.item_soon_to_be_show_iv_poster)
        ImageView poster;
        //海报上的预售标签
        @BindView(R.id.item_soon_to_be_show_list_yushou_tv)
        TextView preSaleIndicator;
        //海报上的imax无3D形式的标签
        @BindView(R.id.item_soon_to_be_show_list_imax_tv)
        TextView imax3dIndicator;
        //想看ui
        @BindView(R.id.item_soon_to_be_show_tv_want_to_see)
        TextView wantToSee;
        //影图名称
        @BindView(R.id.item_soon_to_be_show_tv_video_name)
        TextView movieName;
        //影片放映日期
        @BindView(R.id.item_soon_to_be_show_tv_show_date_info)
        TextView showDate;

        /**
         * Only type 0 binds the annotated fields, so in a "more" holder they stay null; that is
         * why bindItem is reached only for type 0.
         */
        public HomeMovieIncomingListItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            super(
                    LayoutInflater
                            .from(viewGroup.getContext())
                            .inflate(viewType == 0 ? R.layout.item_soon_to_be_show_list : R.layout.item_soon_to_be_show_list_more, viewGroup, false)
            );
            if (viewType == 0) {
                ButterKnife.bind(this, this.itemView);
            }
        }
    }
}
