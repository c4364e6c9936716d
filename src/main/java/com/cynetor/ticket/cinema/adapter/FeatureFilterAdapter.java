/*
 * Shows feature filter labels as chips. The selected chip uses a different background drawable.
 * Unlike the other filter adapters, a click updates its own selection and redraws every row before
 * it tells the listener. The click handler is always attached, and the listener is checked for
 * null only when a click happens.
 */
package com.cynetor.ticket.cinema.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.activity.MBaseActivity;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.widget.CinemaFilterAdapterType;
import com.cynetor.ticket.cinema.widget.CinemaFilterSelectListener;

import java.util.List;

public class FeatureFilterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final MBaseActivity activity;
    private CinemaFilterSelectListener filterListener;
    /**
     * -1 matches no row, so at first no chip is highlighted.
     */
    private int selectedPosition = -1;

    public FeatureFilterAdapter(MBaseActivity activity,@Nullable List<String> datas, CinemaFilterSelectListener filterListener) {
        super(R.layout.adapter_cinema_list_filter_feature_item, datas);
        this.activity = activity;
        this.filterListener = filterListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper
                .setText(R.id.adapter_cinema_list_filter_feature_item_name_tv, item);

        // Both branches set a background, so a recycled chip never keeps the selected look.
        if (selectedPosition == helper.getPosition()) {
            helper.setBackgroundRes(R.id.adapter_cinema_list_filter_feature_item_name_tv, R.drawable.shape_cinema_list_filter_feature_select_bg);
        } else {
            helper.setBackgroundRes(R.id.adapter_cinema_list_filter_feature_item_name_tv, R.drawable.shape_cinema_list_filter_feature_bg);
        }

        // 按钮点击事件
        helper.itemView.setOnClickListener(view -> onItemClicked(helper, view));
    }

    private void onItemClicked(BaseViewHolder helper, View view) {
        // The position is read at click time from the holder rather than captured at bind time.
        this.selectedPosition = helper.getPosition();
        // Redrawing every row clears the old highlight and shows the new one before the listener
        // runs.
        notifyDataSetChanged();
        if (filterListener != null) {
            // Example: tapping the third chip stores 2, redraws, then reports TYPE_FEATURE with 2.
            filterListener.onFilterSelected(CinemaFilterAdapterType.TYPE_FEATURE, selectedPosition);
        }
    }
}
