/*
 * Binds company works rows into item_company_works: a cover image with rounded corners, the movie
 * name, and four optional text groups (release, rating, director, actors). Each optional group is
 * hidden when its source string is empty. Row views are recycled, so every group sets its
 * visibility in both branches.
 */
package com.cynetor.ticket.actor.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynetor.ticket.R;
import com.cynetor.ticket.actor.domain.CompanyWorksBean;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.StringUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CompanyWorksAdapter extends BaseQuickAdapter<CompanyWorksBean.WorksListBean, BaseViewHolder> {
    public CompanyWorksAdapter(@Nullable List<CompanyWorksBean.WorksListBean> data) {
        super(R.layout.item_company_works, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyWorksBean.WorksListBean item) {
        // Builds the cover request with RATIO_2_3, placeholder and error drawables, and rounded
        // corners on all sides.
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.RATIO_2_3).view(helper.getView(R.id.iv_cover))
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .load(item.getCoverUrl())
                .roundedCorners(8, 0, RoundedCornersTransformation.CornerType.ALL)
                .showload();
        helper.setText(R.id.tv_movie_name, StringUtil.getString(item.getMovieName()));

        // In BaseQuickAdapter, setGone(id, true) makes the view visible and setGone(id, false)
        // makes it GONE.
        if (StringUtil.isEmpty(item.getReleaseDesc())) {
            // Both branches are needed because holders are reused. Without them, a row with no
            // release text could keep the previous row's visible text.
            helper.setGone(R.id.tv_publish_time, false);
        } else {
            helper.setGone(R.id.tv_publish_time, true);
            helper.setText(R.id.tv_publish_time, item.getReleaseDesc());
        }

        // The label view tv_ps_score and the value view tv_score are toggled together, so the
        // label never shows without a score.
        if(StringUtil.isEmpty(item.getCyneTorRating())) {
            helper.setGone(R.id.tv_ps_score,false);
            helper.setGone(R.id.tv_score,false);
        } else {
            helper.setGone(R.id.tv_ps_score,true);
            helper.setGone(R.id.tv_score,true);
            helper.setText(R.id.tv_score, item.getCyneTorRating());
        }

        // Director text follows the same show-or-hide rule.
        if(StringUtil.isEmpty(item.getDirectorShow())) {
            helper.setGone(R.id.tv_director,false);
        } else {
            helper.setGone(R.id.tv_director,true);
            helper.setText(R.id.tv_director, item.getDirectorShow());
        }

        // The main-actor text follows the same show-or-hide rule.
        if(StringUtil.isEmpty(item.getActorShow())) {
            helper.setGone(R.id.tv_main_actor,false);
        } else {
            helper.setGone(R.id.tv_main_actor,true);
            helper.setText(R.id.tv_main_actor, item.getActorShow());
        }
    }
}
