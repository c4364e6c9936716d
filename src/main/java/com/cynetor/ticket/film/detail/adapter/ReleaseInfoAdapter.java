/*
 * Fills each release row with a location and a date, each passed through StringUtil.getString
 * before it is shown.
 */
package com.cynetor.ticket.film.detail.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.film.detail.bean.ReleaseInfoBean;

import java.util.List;

public class ReleaseInfoAdapter extends BaseQuickAdapter<ReleaseInfoBean.ReleaseItemBean, BaseViewHolder> {

    public ReleaseInfoAdapter(@Nullable List<ReleaseInfoBean.ReleaseItemBean> data) {
        super(R.layout.adapter_movie_release_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReleaseInfoBean.ReleaseItemBean item) {
        TextView locationTv = helper.getView(R.id.tv_movie_release_list_location);
        locationTv.setText(StringUtil.getString(item.releaseLocation));
        TextView dateTv = helper.getView(R.id.tv_movie_release_list_date);
        dateTv.setText(StringUtil.getString(item.releaseDate));
    }
}
