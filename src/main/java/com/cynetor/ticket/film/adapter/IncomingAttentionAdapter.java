/*
 * Binds each upcoming movie to one row. It logs the item and loads a 2:3 cover at 100 by 143dp. It
 * fills the want-see count, name and date text, and shows the edition tag only when that text is
 * present. The screen feature view does double duty: it shows the feature text when there is one,
 * and otherwise a pre-sale label that is visible only for ticket type 2.
 */
package com.cynetor.ticket.film.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.film.bean.MovieInfoBean;

import dc.android.common.Logger;

import java.util.List;

public class IncomingAttentionAdapter extends BaseQuickAdapter<MovieInfoBean, BaseViewHolder> {

    /**
     * Cover size in pixels, computed once per adapter and passed to the image loader as the
     * override size.
     */
    private int coverHeight = MScreenUtils.dp2px(143);
    private int coverWidth = MScreenUtils.dp2px(100);

    public IncomingAttentionAdapter(@Nullable List<MovieInfoBean> data) {
        super(R.layout.item_incoming_attention, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MovieInfoBean item) {
        Logger.log(getClass().getSimpleName(), item);
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_2_3)
                .view(helper.getView(R.id.item_incoming_attention_cover_iv))
                .load(item.coverUrl)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .override(coverWidth, coverHeight)
                .showload();

        helper.setText(R.id.item_incoming_attention_want_see_tv, item.wantSeeCountShow);
        helper.setGone(R.id.item_incoming_attention_want_see_tv, false);
        //设置数据
        helper.setText(R.id.item_incoming_attention_movie_name_tv, item.movieName);
        //设置时间
        helper.setText(R.id.item_incoming_attention_date_tv, StringUtil.getString(item.dateShow));

        //初始化版本标签
        TextView tvVersion = ((TextView) helper.getView(R.id.item_incoming_attention_version_tv));
        if (!TextUtils.isEmpty(item.editionName)) {
            tvVersion.setVisibility(View.VISIBLE);
            tvVersion.setText(item.editionName);
        } else {
            tvVersion.setVisibility(View.GONE);
        }

        //初始化特色标签
        TextView tvScreenFeature = ((TextView) helper.getView(R.id.item_incoming_attention_screenfeature_tv));
        // Both branches set text and background because the row view is recycled. A view last used
        // for the pre-sale label must get the feature background back, and the reverse.
        if (!TextUtils.isEmpty(item.screenFeature)) {
            tvScreenFeature.setVisibility(View.VISIBLE);
            tvScreenFeature.setText(item.screenFeature);
            tvScreenFeature.setBackgroundResource(R.drawable.shape_screenfeature_solid);
        } else {
            // 电影为预售状态，根据购票状态显示预售标签
            tvScreenFeature.setVisibility(item.ticketType != 2?View.GONE:View.VISIBLE);
            tvScreenFeature.setText(ResourceUtil.getString(R.string.pre_ticket));
            tvScreenFeature.setBackgroundResource(R.drawable.shape_home_item_tab_yushou_bg);
        }

    }
}
