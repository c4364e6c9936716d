/*
 * Binds ActorMovieWorksBean.WorkListBean rows into item_movie_works. ActorMovieWorksActivity
 * creates it on the presenter's works list. Each row gets a rounded cover, the movie name, and
 * three optional fields: rating, release text and role. Each optional field is hidden when its
 * string is empty.
 */
package com.cynetor.ticket.actor.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.actor.domain.ActorMovieWorksBean;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.StringUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class WorkAdapter extends BaseQuickAdapter<ActorMovieWorksBean.WorkListBean, BaseViewHolder> {
    public WorkAdapter(@Nullable List<ActorMovieWorksBean.WorkListBean> data) {
        super(R.layout.item_movie_works, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActorMovieWorksBean.WorkListBean item) {
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_2_3).view(helper.getView(R.id.iv_cover))
                .roundedCorners(8, 0, RoundedCornersTransformation.CornerType.ALL)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .load(item.getCoverUrl())
                .showload();
        helper.setText(R.id.tv_movie_name, StringUtil.getString(item.getMovieName()));
        // The score value and its label tv_ps_score are shown or hidden together, so the label
        // never appears without a number.
        if (StringUtil.isEmpty(item.getCyneTorRating())) {
            helper.setGone(R.id.tv_score, false);
            helper.setGone(R.id.tv_ps_score, false);
        } else {
            helper.setGone(R.id.tv_score, true);
            helper.setGone(R.id.tv_ps_score, true);
            helper.setText(R.id.tv_score, item.getCyneTorRating());
        }

        // Release text is shown only when present, and is hidden otherwise.
        if (StringUtil.isEmpty(item.getReleaseDesc())) {
            helper.setGone(R.id.tv_movie_release_time, false);
        } else {
            helper.setGone(R.id.tv_movie_release_time, true);
            helper.setText(R.id.tv_movie_release_time, item.getReleaseDesc());
        }

        // getRoleDesc returns characterName. An empty value hides tv_role entirely instead of
        // leaving a blank line.
        if (StringUtil.isEmpty(item.getRoleDesc())) {
            helper.setGone(R.id.tv_role, false);
        } else {
            helper.setGone(R.id.tv_role, true);
            helper.setText(R.id.tv_role, item.getRoleDesc());
        }
    }
}
