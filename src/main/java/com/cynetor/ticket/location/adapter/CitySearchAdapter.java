/*
 * Binds CityBean search results into city_search_item rows that show the city name, and passes a
 * tapped row's city to the OnCityClickListener declared in CityListAdapter. It behaves like
 * CityGridAdapter apart from its layout and view id.
 */
package com.cynetor.ticket.location.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.location.bean.CityBean;

import java.util.List;

public class CitySearchAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
    private CityListAdapter.OnCityClickListener listener;

    public CitySearchAdapter(@Nullable List<CityBean> data, CityListAdapter.OnCityClickListener listener) {
        super(R.layout.city_search_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CityBean item) {
        helper.setText(R.id.city_search_item_city_name_tv, item.getName());
        // The click handler is set again on every bind, so a recycled row reports the city it
        // currently shows.
        helper.itemView.setOnClickListener(view -> onCityClicked(item, view));
    }

    private void onCityClicked(CityBean cityBean, View view) {
        // With a null listener, taps on results are ignored.
        if (listener != null) {
            listener.onCityClick(cityBean);
        }
    }
}
