/*
 * Shows ShareItem entries as tappable labels with an icon above the text, and reports each tap's
 * position to one optional listener. Each row is the root of share_item_layout, which must be a
 * TextView because the holder casts it. There is a single view type.
 */
package com.cynetor.ticket.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynetor.ticket.R;
import com.cynetor.ticket.share.bean.ShareItem;

import java.util.List;

class ShareAdapter extends RecyclerView.Adapter {

    private List<ShareItem> items;
    private Context context;
    private LayoutInflater inflater;

    ShareAdapter(Context context, List<ShareItem> list) {
        this.items = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder comes from createItemViewHolder, so the cast always holds.
        bindItemView((ItemViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public ShareAdapter.ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.share_item_layout, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void bindItemView(@NonNull ItemViewHolder holder, int position) {
        ShareItem shareItem = items.get(position);
        holder.titleView.setText(shareItem.titleResId);
        Drawable drawable = context.getResources().getDrawable(shareItem.iconResId);
        // setCompoundDrawables draws a drawable using its own bounds, so they are set to its
        // intrinsic size first; without this the icon has empty bounds and does not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        holder.titleView.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;

        ItemViewHolder(View view) {
            super(view);
            titleView = (TextView) view;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is
                // being removed, and that value is passed on unchanged.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Every holder reads this at click time, so it may be set or replaced after the views exist;
     * while it is null, taps are ignored.
     */
    private OnItemClickListener listener;

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    void setOnItemClickListener(OnItemClickListener clickListener) {
        listener = clickListener;
    }
}
