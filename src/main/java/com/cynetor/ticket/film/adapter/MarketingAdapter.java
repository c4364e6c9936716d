/*
 * Shows each marketing activity as one row whose only bound content is its slogan, set into the
 * row layout's content text view.
 */
package com.cynetor.ticket.film.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.cinema.bean.MarketingActivityBean;

import java.util.List;

public class MarketingAdapter extends BaseQuickAdapter<MarketingActivityBean, BaseViewHolder> {
    public MarketingAdapter(@Nullable List<MarketingActivityBean> data) {
        super(R.layout.item_preference_activity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketingActivityBean item) {
        helper.setText(R.id.layout_showtime_activity_content_tv, item.getSlogan());
    }
}
