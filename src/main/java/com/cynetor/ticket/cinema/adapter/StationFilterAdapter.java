/*
 * Shows subway station filter rows with a station name and a cinema count, using the business-area
 * row layout and its view ids. The selected row's text is orange. A click only reports
 * TYPE_STATION and the row position to the listener; the owner must call setSelectedPosition and
 * refresh to move the highlight.
 */
package com.cynetor.ticket.cinema.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.activity.MBaseActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.bean.StationBean;
import com.cynetor.ticket.cinema.widget.CinemaFilterAdapterType;
import com.cynetor.ticket.cinema.widget.CinemaFilterSelectListener;

import java.util.List;

public class StationFilterAdapter extends BaseQuickAdapter<StationBean, BaseViewHolder> {

    private final MBaseActivity activity;
    private CinemaFilterSelectListener filterListener;
    /**
     * -1 matches no row, so at first no station is highlighted.
     */
    private int selectedPosition = -1;

    public StationFilterAdapter(MBaseActivity activity, @Nullable List<StationBean> datas, CinemaFilterSelectListener filterListener) {
        super(R.layout.adapter_cinema_list_filter_business_item, datas);
        this.activity = activity;
        this.filterListener = filterListener;
    }

    /**
     * Stores the index only; the caller must notify the adapter to redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, StationBean item) {
        // Captured at bind time and used later by the click handler.
        int position = helper.getPosition();
        helper.setText(R.id.adapter_cinema_list_filter_business_item_name_tv, item.getStName());
        // The count is shown as a bare number, with no template.
        helper.setText(R.id.adapter_cinema_list_filter_business_item_count_tv, String.valueOf(item.getCinemaCount()));
        //选中id变颜色
        helper.setTextColor(R.id.adapter_cinema_list_filter_business_item_name_tv, ContextCompat.getColor(activity, selectedPosition == position ? R.color.cinema_color_ffb811 : R.color.cinema_color_333333));
        helper.setTextColor(R.id.adapter_cinema_list_filter_business_item_count_tv, ContextCompat.getColor(activity, selectedPosition == position ? R.color.cinema_color_ffb811 : R.color.cinema_color_333333));

        // Without a listener the rows get no click handler.
        if (filterListener != null) {
            helper.itemView.setOnClickListener(v -> onItemClicked(position, v));
        }
    }

    /**
     * Reports a position, not a station; the listener looks the item up.
     */
    private void onItemClicked(int position, View v) {
        filterListener.onFilterSelected(CinemaFilterAdapterType.TYPE_STATION, position);
    }
}
