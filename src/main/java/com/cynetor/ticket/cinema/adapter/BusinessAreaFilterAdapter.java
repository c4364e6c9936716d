/*
 * Shows business-area filter rows, each with a name and a cinema count, and highlights the one
 * selected row in orange. A click does not change the selection here; it only reports
 * TYPE_BUSINESS and the row position to the filter listener. The owner is expected to call
 * setSelectedPosition and refresh the adapter to move the highlight.
 */
package com.cynetor.ticket.cinema.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.activity.MBaseActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.bean.BusinessAreaNewBean;
import com.cynetor.ticket.cinema.widget.CinemaFilterAdapterType;
import com.cynetor.ticket.cinema.widget.CinemaFilterSelectListener;

import java.util.List;

/**
 * 显示商圈的筛选界面
 */
public class BusinessAreaFilterAdapter extends BaseQuickAdapter<BusinessAreaNewBean, BaseViewHolder> {

    private final MBaseActivity activity;
    private CinemaFilterSelectListener filterListener;
    /**
     * -1 matches no row, so at first no row is highlighted.
     */
    private int selectedPosition = -1;

    public BusinessAreaFilterAdapter(MBaseActivity activity, @Nullable List<BusinessAreaNewBean> datas, CinemaFilterSelectListener filterListener) {
        super(R.layout.adapter_cinema_list_filter_business_item, datas);
        this.activity = activity;
        this.filterListener = filterListener;
    }

    /**
     * Does not redraw rows; the caller must notify the adapter afterwards.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessAreaNewBean item) {
        // Captured at bind time, so the click handler reports the position the row had when it was
        // last bound.
        int position = helper.getPosition();
        helper.setText(R.id.adapter_cinema_list_filter_business_item_name_tv, item.getName());
        helper.setText(R.id.adapter_cinema_list_filter_business_item_count_tv, String.valueOf(item.getCinemaCount()));
        //选中id变颜色
        helper.setTextColor(R.id.adapter_cinema_list_filter_business_item_name_tv, ContextCompat.getColor(activity, selectedPosition == position ? R.color.cinema_color_ffb811 : R.color.cinema_color_333333));
        helper.setTextColor(R.id.adapter_cinema_list_filter_business_item_count_tv, ContextCompat.getColor(activity, selectedPosition == position ? R.color.cinema_color_ffb811 : R.color.cinema_color_333333));

        // With no listener the rows get no click handler at all.
        if (filterListener != null) {
            helper.itemView.setOnClickListener(v -> onItemClicked(position, v));
        }
    }

    /**
     * Only the position is sent; the listener maps it back to a business-area item.
     */
    private void onItemClicked(int position, View v) {
        filterListener.onFilterSelected(CinemaFilterAdapterType.TYPE_BUSINESS, position);
    }
}
