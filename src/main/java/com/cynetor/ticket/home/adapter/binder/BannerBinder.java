/*
 * Binds a single banner carousel row. onCreateViewHolder inflates the layout, forwards the
 * carousel's click and page-selected events to the listener, and sizes it from the screen width.
 * onBindViewHolder fills it from the bound BannerList, or collapses the row when there is nothing
 * to show. The binder keeps the most recently created carousel in bannerLayout and reuses one
 * banners list for every bind.
 */
package com.cynetor.ticket.home.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.bean.BannerAdInfo;
import com.cynetor.ticket.common.widget.HomeBannerLayout;
import com.cynetor.ticket.home.bean.BannerList;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * @description Banner
 */
public class BannerBinder extends ItemViewBinder<BannerList, CommonViewHolder> {
    /**
     * Set by onCreateViewHolder; until then it is null and a bind collapses the row.
     */
    private HomeBannerLayout bannerLayout = null;
    private List<BannerAdInfo> banners = new ArrayList<>();

    public BannerBinder(OnBannerActionListener listener) {
        this.listener = listener;
    }

    public interface OnBannerActionListener {
        void onBannerClick(BannerAdInfo bannerAdInfo, int bannerIndex);
        void onBannerShow(BannerAdInfo bannerAdInfo, int bannerIndex);
    }

    private OnBannerActionListener listener;

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        CommonViewHolder viewHolder = CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_banner);
        bannerLayout = viewHolder.getView(R.id.item_home_banner_view);
        bannerLayout.setIndicatorRes(R.drawable.icon_dian_normal, R.drawable.icon_dian_focus);
        bannerLayout.setOnPagerClickListener(new HomeBannerLayout.BannerClickListener() {
            @Override
            public void onBannerClick(BannerAdInfo bannerAdInfo, int position) {
                if (listener != null) listener.onBannerClick(bannerAdInfo, position);
            }

            // A page becoming selected is reported to the listener as a banner show.
            @Override
            public void onBannerSelected(BannerAdInfo bannerAdInfo, int position) {
                if (listener != null) listener.onBannerShow(bannerAdInfo, position);
            }
        });
        // Height keeps a 355:180 ratio to the screen width minus 20 dp. With 1020 px left, that
        // gives 183600 / 355 = 517 px.
        int bannerHeight = (MScreenUtils.getScreenWidth() - MScreenUtils.dp2px(20)) * 180 / 355;
        // The cast requires the carousel's parent in the layout to be a RelativeLayout, or a
        // ClassCastException is thrown.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
        layoutParams.height = bannerHeight;
        // The top margin places the carousel below the status bar height plus 44 dp.
        layoutParams.setMargins(0, MScreenUtils.getStatusBarHeight() + MScreenUtils.dp2px(44), 0, 0);
        bannerLayout.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull BannerList item) {
        if (bannerLayout != null) {
            // Cleared first so entries from the previous bind are not kept alongside the new ones.
            banners.clear();
            if (CollectionUtils.isNotEmpty(item.list)) {
                banners.addAll(item.list);
                // Fresh params restore a wrap-content, visible row in case an earlier bind
                // collapsed it.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(layoutParams);
                holder.itemView.setVisibility(View.VISIBLE);
                ((HomeBannerLayout) holder.getView(R.id.item_home_banner_view)).setDatas(banners);
            } else {
                // When the list has no entries, the row is collapsed to zero height and GONE so it
                // takes no space in the list.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.height = 0;
                holder.itemView.setLayoutParams(layoutParams);
                holder.itemView.setVisibility(View.GONE);
            }
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = 0;
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setVisibility(View.GONE);
        }
    }
}
