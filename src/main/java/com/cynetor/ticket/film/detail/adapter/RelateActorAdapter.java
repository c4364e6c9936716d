/*
 * Shows related actors in rows from item_actor_relate, each with a 2:3 photo rounded by 6, the
 * actor name and a relation description. The adapter only binds views and attaches no click
 * handling.
 */
package com.cynetor.ticket.film.detail.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.film.detail.bean.ActorRelateActorBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 相关明星适配器
 */

public class RelateActorAdapter extends BaseQuickAdapter<ActorRelateActorBean.RelateActorBean, BaseViewHolder> {
    private Context context;
    private List<ActorRelateActorBean.RelateActorBean> relateActors;

    public RelateActorAdapter(Context context, @Nullable List<ActorRelateActorBean.RelateActorBean> data) {
        super(R.layout.item_actor_relate, data);
        this.context = context;
        this.relateActors = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActorRelateActorBean.RelateActorBean relate) {
        ImageView poster = helper.getView(R.id.iv_poster);
        // The placeholder shows while loading and the error drawable when the cover cannot be
        // loaded; all corners are rounded.
        ImageHelper.with_ClipType(mContext, ImageProxyUrl.SizeType.RATIO_2_3)
                .view(poster)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .roundedCorners(6, 0, RoundedCornersTransformation.CornerType.ALL)
                .load(relate.getCoverUrl()).showload();
        TextView name = helper.getView(R.id.tv_name);
        name.setText(relate.getActorName());

        // tv_desc shows the relation text from getRelateDesc.
        TextView relateDesc = helper.getView(R.id.tv_desc);
        relateDesc.setText(relate.getRelateDesc());
    }
}
