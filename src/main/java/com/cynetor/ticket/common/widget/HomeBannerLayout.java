/*
 * Specialises the banner carousel to report an index with every event. It overrides both hooks of
 * the base class and forwards each tapped or newly shown page, with its position, to one
 * BannerClickListener.
 */
package com.cynetor.ticket.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cynetor.ticket.common.bean.BannerAdInfo;

/**
 * 首页顶部的广告轮播：点击和每张广告的展示都带上序号回调
 */
public class HomeBannerLayout extends BannerLayout {

    public interface BannerClickListener {
        void onBannerClick(BannerAdInfo bannerAdInfo, int position);

        /**
         * 第 position 张显示出来
         */
        void onBannerSelected(BannerAdInfo bannerAdInfo, int position);
    }

    private BannerClickListener bannerClickListener;

    public HomeBannerLayout(Context context) {
        super(context);
    }

    public HomeBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This overload takes a different listener type from the base setter. Because onBannerClick is
     * overridden here, a base OnPagerClickListener is never called on this view.
     */
    public void setOnPagerClickListener(BannerClickListener listener) {
        this.bannerClickListener = listener;
    }

    @Override
    protected void onBannerClick(int position) {
        if (bannerClickListener != null) {
            bannerClickListener.onBannerClick(banners.get(position), position);
        }
    }

    @Override
    protected void onBannerShown(int position) {
        // Runs for page 0 when data is set and for each later page change, so the listener sees
        // every banner that appears.
        if (bannerClickListener != null) {
            bannerClickListener.onBannerSelected(banners.get(position), position);
        }
    }
}
