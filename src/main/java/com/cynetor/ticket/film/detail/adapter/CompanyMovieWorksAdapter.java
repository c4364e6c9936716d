/*
 * Shows a company's film works in rows from item_company_movie_works, each with a 2:3 poster
 * rounded by 6 and the movie name. convert is called by the base adapter for each bound item and
 * sets no click handling.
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
import com.cynetor.ticket.film.detail.bean.CompanyMovieWorksBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 公司影片作品适配器
 */

public class CompanyMovieWorksAdapter extends BaseQuickAdapter<CompanyMovieWorksBean.WorksListBean, BaseViewHolder> {

    private Context context;
    private List<CompanyMovieWorksBean.WorksListBean> works;

    public CompanyMovieWorksAdapter(Context context, @Nullable List<CompanyMovieWorksBean.WorksListBean> data) {
        super(R.layout.item_company_movie_works, data);
        this.context = context;
        this.works = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyMovieWorksBean.WorksListBean work) {
        ImageView poster = helper.getView(R.id.iv_poster);
        // The placeholder shows while loading and the error drawable if the cover URL fails;
        // rounding applies to all four corners.
        ImageHelper.with_ClipType(mContext, ImageProxyUrl.SizeType.RATIO_2_3)
                .view(poster)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .roundedCorners(6, 0, RoundedCornersTransformation.CornerType.ALL)
                .load(work.getCoverUrl()).showload();
        // Only the movie name is shown as text; no other field of the work is bound.
        TextView name = helper.getView(R.id.tv_name);
        name.setText(work.getMovieName());
    }
}
