/*
 * Puts each debug row's name into a shared item layout and shows one of two dividers, using the
 * second divider only for the row named 查看UserId.
 */
package com.cynetor.ticket.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.domain.DebugEnvironment;

import java.util.List;

public class DebugDividerAdapter extends BaseQuickAdapter<DebugEnvironment,BaseViewHolder>{

    public DebugDividerAdapter(List<DebugEnvironment>
                                       debugEnvironments) {
        super(R.layout.item_debug_mode);
    }

    @Override
    protected void convert(BaseViewHolder helper, DebugEnvironment item) {
        helper.setText(R.id.tv_debug, item.getName());

        // The match is on the exact displayed name, so renaming that row changes which divider it
        // gets; a row with a null name throws here.
        if(item.getName().equals("查看UserId")){
            helper.getView(R.id.v_divider_1).setVisibility(View.GONE);
            helper.getView(R.id.v_divider_2).setVisibility(View.VISIBLE);
        } else{
            helper.getView(R.id.v_divider_1).setVisibility(View.VISIBLE);
            helper.getView(R.id.v_divider_2).setVisibility(View.GONE);
        }
    }
}
