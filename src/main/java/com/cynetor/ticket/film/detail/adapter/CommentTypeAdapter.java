/*
 * Renders comment-type tags for a FlowLayout and highlights the one whose commentTypeId equals
 * selectedId. Each getView call inflates a new tag view and styles it as selected or unselected.
 * Because of this, setSelectedId changes the selection by asking the layout to rebuild all its
 * tags.
 */
package com.cynetor.ticket.film.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cynetor.ticket.R;
import com.cynetor.ticket.film.detail.bean.CommentTypeBean;
import com.cynetor.ticket.home.search.widget.FlowLayout;
import com.cynetor.ticket.film.widget.TagAdapter;

import java.util.List;

public class CommentTypeAdapter extends TagAdapter<CommentTypeBean> {

    private Context context;
    /**
     * -1 means no tag is highlighted, unless some tag's id is also -1.
     */
    private int selectedId = -1;

    public CommentTypeAdapter(Context context, List<CommentTypeBean> datas) {
        super(datas);
        this.context = context;
    }

    public CommentTypeAdapter(Context context, List<CommentTypeBean> datas, int selectedId) {
        super(datas);
        this.context = context;
        this.selectedId = selectedId;
    }

    public void setSelectedId(int selId) {
        this.selectedId = selId;
        // Rebuilds the tags so the old selection loses its highlight and the new one gains it;
        // without this call the visible styles stay as they were.
        notifyDataChanged();
    }

    @Override
    public View getView(FlowLayout parent, int position, CommentTypeBean tag) {
        // A new view is inflated for every tag, with no reuse of earlier views.
        View view = LayoutInflater.from(context).inflate(R.layout.item_film_comment_type,
                parent, false);
        CommentTypeAdapter.ViewHolder holder = new CommentTypeAdapter.ViewHolder(view);
        // Both branches set the background and the text colour, so every tag ends up with one
        // complete style.
        if (tag.getCommentTypeId() == selectedId) {
            holder.tagView.setBackground(context.getResources().getDrawable(R.drawable.shape_buy_ticket));
            holder.tagView.setTextColor(context.getResources().getColor(R.color.color_404040));
        } else {
            holder.tagView.setBackground(context.getResources().getDrawable(R.drawable.shape_corners_100_stroke_1_bbbbbb));
            holder.tagView.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        holder.tagView.setText(tag.getCommentTypeTitle());
        return view;
    }

    /**
     * Only caches the looked-up tag text view for the view just inflated.
     */
    private class ViewHolder {

        private TextView tagView;

        public ViewHolder(View parent) {
            tagView = parent.findViewById(R.id.tv_comment_type);
        }
    }
}
