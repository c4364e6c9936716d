/*
 * Shows cities grouped under pinyin headings. Each ChangeCitySortBean row displays its title and a
 * nested four-column grid of its cities, built with CityGridAdapter. Empty groups are hidden.
 * scrollToCity moves the list to the group whose title starts with the same character as the given
 * string. It uses the LinearLayoutManager set through setLinearLayoutManager, and does nothing
 * until that has been set.
 */
package com.cynetor.ticket.location.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.CollectionUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.location.bean.ChangeCitySortBean;
import com.cynetor.ticket.location.bean.CityBean;

import java.util.List;

public class CityListAdapter extends BaseQuickAdapter<ChangeCitySortBean, BaseViewHolder> {
    private OnCityClickListener listener;
    private MBaseActivity activity;
    /**
     * Stays null until setLinearLayoutManager is called.
     */
    private LinearLayoutManager layoutManager;

    public CityListAdapter(MBaseActivity activity, @Nullable List<ChangeCitySortBean> data, OnCityClickListener listener) {
        super(R.layout.city_item, data);
        this.activity = activity;
        this.listener = listener;
    }

    public void setLinearLayoutManager(LinearLayoutManager manager) {
        layoutManager = manager;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChangeCitySortBean item) {
        // Rows are recycled, so visibility must be set back to VISIBLE for non-empty groups after
        // an empty group has hidden the view.
        if (CollectionUtils.isEmpty(item.getCityBeans())) {
            helper.itemView.setVisibility(View.GONE);
            return;
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
        }
        helper.setVisible(R.id.city_item_city_pinyin_tv, true);
        helper.setText(R.id.city_item_city_pinyin_tv, item.getPinYinTitle());
        RecyclerView recyclerView = helper.getView(R.id.city_item_city_recyclerview);
        // Every bind creates a new grid layout manager and adapter for the row's nested list.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(new CityGridAdapter(item.getCityBeans(), listener));
    }

    public void scrollToCity(String city) {
        if (CollectionUtils.isNotEmpty(getData()) && !TextUtils.isEmpty(city)) {
            // Requires non-empty data and a non-empty string; otherwise nothing scrolls.
            for (int i = 0, size = mData.size(); i < size; i++) {
                if (layoutManager != null) {
                    // The literal "定位" always jumps to the very top.
                    if ("定位".equals(city)) {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                        break;
                    } else if (TextUtils.equals(city.substring(0, 1), mData.get(i).getPinYinTitle().substring(0, 1))) {
                        layoutManager.scrollToPositionWithOffset(i + 1, 0);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Callback used by all three city adapters to report the tapped CityBean.
     */
    public interface OnCityClickListener {
        void onCityClick(CityBean item);
    }
}
