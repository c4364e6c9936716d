/*
 * Binds a cinema's feature entries, each with a name and a description, into service-info rows.
 * Rows whose name or description is empty are collapsed. The bottom view of the last row is
 * hidden.
 */
package com.cynetor.ticket.cinema.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dravenix.base.recyclerview.CommonRecyclerAdapter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.domain.CinemaDetailBean;

import java.util.List;

public class CinemaServiceAdapter extends CommonRecyclerAdapter {
    /**
     * The same list that is passed to the superclass, kept here for the last-row check.
     */
    private List<CinemaDetailBean.Feature> features;

    @Override
    public void onBindItemHolder(CommonViewHolder helper, Object item, int position) {
        // Every item must be a CinemaDetailBean.Feature, or this cast throws.
        bindServiceItem(helper, (CinemaDetailBean.Feature) item, position);
    }

    public CinemaServiceAdapter(Context context, List data) {
        super(context, data);
        this.features = data;
    }

    public void bindServiceItem(CommonViewHolder holder, CinemaDetailBean.Feature service, int position) {
        // A null or empty name or description collapses the row: it is hidden and its height is
        // set to 0. The else branch restores both because holders are recycled.
        if (TextUtils.isEmpty(service.name) || TextUtils.isEmpty(service.desc)) {
            holder.getView(R.id.rl_cinema_detail_center_service_item).setVisibility(View.GONE);
            holder.getView(R.id.rl_cinema_detail_center_service_item).getLayoutParams().height = 0;
        } else {
            holder.getView(R.id.rl_cinema_detail_center_service_item).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_cinema_detail_center_service_item).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.setText(R.id.tv_cinema_detail_center_service_name, service.name);
            // Whitespace at the ends of the description is trimmed.
            holder.setText(R.id.tv_cinema_detail_center_service_desc, service.desc.trim());
        }
        // Example: with 3 features, only position 2 hides its bottom view.
        if (position == features.size() - 1) {
            holder.getView(R.id.v_cinema_detail_center_service_bottom).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.v_cinema_detail_center_service_bottom).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_cinema_detail_center_service_info_item;
    }
}
