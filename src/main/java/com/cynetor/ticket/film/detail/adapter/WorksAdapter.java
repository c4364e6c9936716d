/*
 * Binds an actor's representative works into rows with a 2:3 poster, the movie name and the
 * character name. onBindItemHolder casts each untyped item to WorksBean and passes it to
 * bindWorks, which also sets margins by position and routes row taps to onWorkClicked. A tap
 * reports the movie id as a string to the WorkClickListener set through setListener, and is
 * ignored while none is set.
 */
package com.cynetor.ticket.film.detail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dravenix.base.recyclerview.CommonRecyclerAdapter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.film.detail.bean.ActorWorksBean;

import java.util.List;

/**
 * @Description: 明星详情代表作品适配器
 */

public class WorksAdapter extends CommonRecyclerAdapter {

    private WorkClickListener listener;

    @Override
    public void onBindItemHolder(CommonViewHolder holder, Object bean, int position) {
        // Every item must be a WorksBean, or this cast throws.
        bindWorks(holder, (ActorWorksBean.WorksBean)bean, position);
    }

    public void setListener(WorkClickListener listener) {
        this.listener = listener;
    }

    public WorksAdapter(Context context, List datas) {
        super(context, datas);
    }

    public void bindWorks(CommonViewHolder holder, final ActorWorksBean.WorksBean works, int position) {
        // Fresh wrap-content params are built on every bind, replacing whatever the recycled view
        // had.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the item at position 0 gets a 15 dp left margin; every other item gets zero
        // margins. This way a recycled view that was first does not carry its margin to another
        // position.
        if (position == 0) {
            params.setMargins(MScreenUtils.dp2px(15), 0, 0, 0);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        holder.itemView.setLayoutParams(params);
        holder.setText(R.id.item_filmmaker_details_works_list_name_tv, works.getMovieName())
                .setText(R.id.item_filmmaker_details_works_list_date_tv, works.getCharacterName());
        // The 100 by 150 dp override matches the 2:3 clip ratio.
        ImageHelper.with_ClipType(mContext, ImageProxyUrl.SizeType.RATIO_2_3)
                .override(MScreenUtils.dp2px(100), MScreenUtils.dp2px(150))
                .view(holder.getView(R.id.item_filmmaker_details_works_list_poster_iv))
                .placeholder(R.drawable.img_default).error(R.drawable.img_default_error)
                .load(works.getCoverUrl()).showload();
        holder.itemView.setOnClickListener(v -> onWorkClicked(works, v));
    }

    private void onWorkClicked(ActorWorksBean.WorksBean works, View v) {
        // Taps made before setListener are dropped silently.
        if (listener == null) {
            return;
        }
        listener.onItemClicked(String.valueOf(works.getMovieId()));
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_filmmaker_details_works_list;
    }

    public interface WorkClickListener {
        void onItemClicked(String id);
    }
}
