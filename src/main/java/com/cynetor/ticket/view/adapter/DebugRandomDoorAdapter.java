package com.cynetor.ticket.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.mine.bean.RandomBean;

import java.util.List;

/**
 * 随机门Adapter
 */

public class DebugRandomDoorAdapter extends BaseQuickAdapter<RandomBean, BaseViewHolder> {

    /**
     * Every row inflates item_debug_random_door.
     */
    public DebugRandomDoorAdapter(List<RandomBean> randomBeans) {
        super(R.layout.item_debug_random_door);
    }

    /**
     * Runs on each bind, including recycled rows, so both text views are always set and never keep
     * a previous row's values.
     */
    @Override
    protected void convert(BaseViewHolder helper, RandomBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getText());
    }
}
