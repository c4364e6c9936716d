/*
 * Binds the top row of the cinema detail list: the name always, then address, phone and license
 * blocks, each shown only when its string is non-empty. Tapping the address opens MapViewActivity
 * with the whole bean, and tapping the license opens BusinessLicenseActivity with its URL. Tapping
 * the phone defers to the PhoneCallListener, which the detail activity implements with dial. The
 * activity reference supplies the starting context and the statistic string for the map screen.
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
import com.cynetor.ticket.film.activity.BusinessLicenseActivity;
import com.cynetor.ticket.film.activity.MapViewActivity;
import com.cynetor.ticket.film.bean.CinemaInfoBean;

import me.drakeet.multitype.ItemViewBinder;

public class CinemaDetailTopInfoBinder extends ItemViewBinder<CinemaInfoBean,CommonViewHolder> {
    private CinemaDetailActivity activity;
    /**
     * Receives phone-row taps; the row itself never dials.
     */
    public PhoneCallListener phoneListener;

    public CinemaDetailTopInfoBinder(CinemaDetailActivity activity, PhoneCallListener listener){
        this.activity = activity;
        phoneListener = listener;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(),parent, R.layout.layout_cinema_detail_top_name_address_info);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull
    CinemaInfoBean info) {
        holder.setText(R.id.tv_cinema_detail_cinema_name,info.getCinameName());
        // The address and its divider are hidden together, so no stray divider remains when there
        // is no address.
        if(TextUtils.isEmpty(info.getAddress())){
            holder.getView(R.id.ll_cinema_detail_address).setVisibility(View.GONE);
            holder.getView(R.id.v_cinema_detail_address_bottom).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.ll_cinema_detail_address).setVisibility(View.VISIBLE);
            holder.getView(R.id.v_cinema_detail_address_bottom).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_cinema_detail_address,info.getAddress());
            // The listener is set again on each bind so it uses the info bean of this bind and not
            // one from an earlier bind of a reused holder.
            holder.getView(R.id.ll_cinema_detail_address).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(activity == null) return;
                    MapViewActivity.start(activity,info,activity.buildDefaultStatistic().toString());
                }
            });
        }
        // getPhoneStr holds the numbers already joined with semicolons and is shown as one text;
        // the tap picks no number itself, because dial decides from the response's own list.
        if(TextUtils.isEmpty(info.getPhoneStr())){
            holder.getView(R.id.ll_cinema_detail_phone).setVisibility(View.GONE);
            holder.getView(R.id.v_cinema_detail_phone_bottom).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.ll_cinema_detail_phone).setVisibility(View.VISIBLE);
            holder.getView(R.id.v_cinema_detail_phone_bottom).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_cinema_detail_phone, info.getPhoneStr());
            holder.getView(R.id.ll_cinema_detail_phone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(phoneListener != null) phoneListener.dial();
                }
            });
        }
        // The license block has no divider view, so only its container is toggled.
        if(TextUtils.isEmpty(info.getLicenseUrl())){
            holder.getView(R.id.ll_cinema_detail_license).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.ll_cinema_detail_license).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_cinema_detail_license, R.string.cinema_detail_licence);
            holder.getView(R.id.ll_cinema_detail_license).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(activity == null) return;
                    BusinessLicenseActivity.start(activity,info.getLicenseUrl());
                }
            });
        }
    }


    /**
     * Implemented by the detail activity; dial takes no arguments, so the implementer must already
     * hold the numbers to call.
     */
    public interface PhoneCallListener{
        void dial();
    }
}
