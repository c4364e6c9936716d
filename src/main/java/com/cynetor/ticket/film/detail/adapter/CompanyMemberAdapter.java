/*
 * Shows company members in rows from item_company_member, each with a 2:3 poster rounded by 6 on
 * all corners, the member name and the member position. convert is called by the base adapter for
 * each bound item and attaches no click handling.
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
import com.cynetor.ticket.film.detail.bean.CompanyMemberBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 公司成员适配器
 */

public class CompanyMemberAdapter extends BaseQuickAdapter<CompanyMemberBean.MemberListBean, BaseViewHolder> {

    private Context context;
    private List<CompanyMemberBean.MemberListBean> members;

    public CompanyMemberAdapter(Context context, @Nullable List<CompanyMemberBean.MemberListBean> data) {
        super(R.layout.item_company_member, data);
        this.context = context;
        this.members = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyMemberBean.MemberListBean member) {
        ImageView poster = helper.getView(R.id.iv_poster);
        // The placeholder shows while loading, and the error drawable shows if the cover fails to
        // load.
        ImageHelper.with_ClipType(mContext, ImageProxyUrl.SizeType.RATIO_2_3)
                .view(poster)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .roundedCorners(6, 0, RoundedCornersTransformation.CornerType.ALL)
                .load(member.getCoverUrl()).showload();
        TextView name = helper.getView(R.id.tv_name);
        name.setText(member.getMemberName());

        // tv_post holds the position text from getMemberPosition.
        TextView post = helper.getView(R.id.tv_post);
        post.setText(member.getMemberPosition());
    }

}
