/*
 * Shows each search-history string as a single text row; it has no click handling or selection
 * state of its own.
 */
package com.cynetor.ticket.cinema.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.ticket.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String , BaseViewHolder> {
    public SearchHistoryAdapter(@Nullable List<String> datas) {
        super(R.layout.adapter_cinema_list_search_history_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper
                .setText(R.id.adapter_cinema_list_search_history_item_tv,item)
        ;
    }
}
