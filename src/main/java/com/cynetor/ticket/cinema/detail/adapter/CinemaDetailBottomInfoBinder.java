/*
 * Binds the bottom row of the cinema detail list, with a traffic block and a discount block that
 * each appear only when their text is non-empty. An empty block is hidden with GONE and zero
 * height, and a filled one is made visible with wrap-content height, a resource heading and the
 * response text.
 */
package com.cynetor.ticket.cinema.detail.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.activity.CinemaDetailActivity;
import com.cynetor.ticket.cinema.bean.CinemaDetailBottomInfo;

import me.drakeet.multitype.ItemViewBinder;

public class CinemaDetailBottomInfoBinder extends ItemViewBinder<CinemaDetailBottomInfo, CommonViewHolder> {
    private CinemaDetailActivity activity;

    public CinemaDetailBottomInfoBinder(CinemaDetailActivity activity){
        this.activity = activity;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(),parent, R.layout.layout_cinema_detail_bottom_bus_info);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull CinemaDetailBottomInfo info) {
        // Both branches set visibility and height because a reused holder may still carry the
        // other state from an earlier bind.
        if(!TextUtils.isEmpty(info.getTrafficInfo())){
            holder.getView(R.id.ll_cinema_detail_bottom_bus).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_cinema_detail_bottom_bus).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.setText(R.id.tv_cinema_detail_bottom_bus, R.string.cinema_detail_trafficinfo);
            holder.setText(R.id.tv_cinema_detail_bottom_bus_info,info.getTrafficInfo());
        }else{
            holder.getView(R.id.ll_cinema_detail_bottom_bus).setVisibility(View.GONE);
            holder.getView(R.id.ll_cinema_detail_bottom_bus).getLayoutParams().height = 0;
        }
        // Same rule as the traffic block: the discount block is toggled on its own, so either
        // block can show without the other.
        if(!TextUtils.isEmpty(info.getDiscountInfo())){
            holder.getView(R.id.ll_cinema_detail_bottom_prefer).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_cinema_detail_bottom_prefer).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.setText(R.id.tv_cinema_detail_bottom_prefer, R.string.cinema_detail_discountinfo);
            holder.setText(R.id.tv_cinema_detail_bottom_prefer_info,info.getDiscountInfo());
        }else{
            holder.getView(R.id.ll_cinema_detail_bottom_prefer).setVisibility(View.GONE);
            holder.getView(R.id.ll_cinema_detail_bottom_prefer).getLayoutParams().height = 0;
        }
    }
}
