/*
 * Binds the middle row from the detail response itself and lists its feature entries in a nested
 * RecyclerView. The block shows only when the feature list is non-empty; otherwise it is collapsed
 * with GONE and zero height.
 */
package com.cynetor.ticket.cinema.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.activity.CinemaDetailActivity;
import com.cynetor.ticket.cinema.adapter.CinemaServiceAdapter;
import com.cynetor.ticket.domain.CinemaDetailBean;

import me.drakeet.multitype.ItemViewBinder;

public class CinemaDetailCenterServiceBinder extends ItemViewBinder<CinemaDetailBean, CommonViewHolder> {
    private CinemaDetailActivity activity;

    public CinemaDetailCenterServiceBinder(CinemaDetailActivity activity){
        this.activity = activity;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(),parent, R.layout.layout_cinema_detail_center_service_info);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull CinemaDetailBean info) {
        // Height is reset in both branches because holders are reused across binds.
        if(CollectionUtils.isNotEmpty(info.getFeature())){
            holder.getView(R.id.ll_cinema_detail_center_service).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_cinema_detail_center_service).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.setText(R.id.tv_cinema_detail_center_service, R.string.cinema_detail_service);
            RecyclerView recylerView = holder.getView(R.id.rv_cinema_detail_center_service_list);
            // A new CinemaServiceAdapter is built on every bind from the activity and the current
            // feature list, so a reused holder never shows a previous bean's features.
            recylerView.setAdapter(new CinemaServiceAdapter(activity,info.getFeature()));
        }else{
            holder.getView(R.id.ll_cinema_detail_center_service).setVisibility(View.GONE);
            holder.getView(R.id.ll_cinema_detail_center_service).getLayoutParams().height = 0;
        }
    }
}
