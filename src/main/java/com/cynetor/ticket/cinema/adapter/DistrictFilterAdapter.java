/*
 * Shows district filter rows. The selected row gets a white background and orange text; the others
 * are grey with dark text. Row 0 shows no cinema count. Every other row shows its count through a
 * string template. A click reports TYPE_DISTRICT and the row position to the listener and leaves
 * the selection alone, so the owner must call setSelectedPosition and refresh.
 */
package com.cynetor.ticket.cinema.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.activity.MBaseActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.bean.DistrictBean;
import com.cynetor.ticket.cinema.widget.CinemaFilterAdapterType;
import com.cynetor.ticket.cinema.widget.CinemaFilterSelectListener;

import java.util.List;

/**
 * 显示城区的筛选界面
 */
public class DistrictFilterAdapter extends BaseQuickAdapter<DistrictBean, BaseViewHolder> {

    private final MBaseActivity activity;
    /**
     * Starts at 0, so the first row is highlighted until the owner changes it.
     */
    private int selectedPosition = 0;
    private CinemaFilterSelectListener filterListener;

    public DistrictFilterAdapter(MBaseActivity activity, @Nullable List<DistrictBean> datas, CinemaFilterSelectListener filterListener) {
        super(R.layout.adapter_cinema_list_filter_district_item, datas);
        this.activity = activity;
        this.filterListener = filterListener;
    }

    /**
     * Stores the index only; no redraw happens until the adapter is notified.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, DistrictBean item) {

        int position = helper.getPosition();
        helper.setBackgroundColor(R.id.adapter_cinema_list_filter_district_item_ll, ContextCompat.getColor(activity, selectedPosition == position ? R.color.white : R.color.cinema_color_f5f5f5));
        helper.setText(R.id.adapter_cinema_list_filter_district_item_name_tv, item.getName());
        helper.setTextColor(R.id.adapter_cinema_list_filter_district_item_name_tv, ContextCompat.getColor(activity, selectedPosition == position ? R.color.cinema_color_ffb811 : R.color.cinema_color_333333));
        // Example: for a row at position 2 with a count of 12, the count text comes from
        // formatting 12 into the cinema_filter_district_count template; at position 0 it is left
        // blank.
        if (position > 0) {
            helper.setText(R.id.adapter_cinema_list_filter_district_item_count_tv,
                    String.format(activity.getResources().getString(R.string.cinema_filter_district_count), item.getCinemaCount()));
            helper.setTextColor(R.id.adapter_cinema_list_filter_district_item_count_tv, ContextCompat.getColor(activity, selectedPosition == position ? R.color.cinema_color_ffb811 : R.color.cinema_color_333333));
        } else {
            // Written explicitly so that a recycled row does not keep a count from an earlier
            // bind.
            helper.setText(R.id.adapter_cinema_list_filter_district_item_count_tv, "");
        }

        // Without a listener the rows are not made clickable.
        if (filterListener != null) {
            helper.itemView.setOnClickListener(v -> onItemClicked(position, v));
        }
    }

    /**
     * The position is the one captured when the row was last bound.
     */
    private void onItemClicked(int position, View v) {
        filterListener.onFilterSelected(CinemaFilterAdapterType.TYPE_DISTRICT, position);
    }
}
