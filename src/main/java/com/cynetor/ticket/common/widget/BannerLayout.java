/*
 * Builds an advert carousel from a ViewPager filling the layout and a row of dot indicators pinned
 * over its bottom edge. setDatas copies the list into banners, refreshes the pager and dots, shows
 * page 0 and restarts auto-scroll. The autoScroll runnable is posted on this view and reposts
 * itself until it is removed. Attach and detach restart and stop it. Page changes update the dots
 * and call onBannerShown. Page taps call onBannerClick. Subclasses override both hooks to report
 * the banner and its index.
 */
package com.cynetor.ticket.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cynetor.ticket.common.bean.BannerAdInfo;
import com.cynetor.ticket.common.utils.ImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：图片翻页、底部圆点指示，多于一张时自动轮播，点击回调对应的广告
 */
public class BannerLayout extends RelativeLayout {

    /**
     * 自动翻页的间隔（毫秒）
     */
    private static final long AUTO_SCROLL_INTERVAL = 4000;

    public interface OnPagerClickListener {
        void onPagerClick(BannerAdInfo bannerAdInfo);
    }

    /**
     * The one list that the adapter, the dots and both hooks read. It is protected so subclasses
     * can look up the banner for the index they receive. setDatas clears and refills this same
     * instance and never reassigns it.
     */
    protected final List<BannerAdInfo> banners = new ArrayList<>();
    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final BannerAdapter adapter = new BannerAdapter();
    /**
     * Both fields stay 0 until setIndicatorRes is called. updateIndicators skips 0, so until then
     * the dots have no image.
     */
    private int indicatorNormalRes;
    private int indicatorFocusRes;
    private OnPagerClickListener pagerClickListener;

    /**
     * Runs on the view's message queue. Each run advances one page and schedules the next run, so
     * a single post keeps the carousel going until removeCallbacks cancels it.
     */
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // With zero or one banner the runnable does nothing and does not repost, so the chain
            // stops.
            if (banners.size() > 1) {
                // Wraps with modulo. With 3 banners on page 2, (2 + 1) % 3 = 0, so it
                // smooth-scrolls back to the first page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % banners.size(), true);
                postDelayed(this, AUTO_SCROLL_INTERVAL);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The adapter is set once. Later data changes only call notifyDataSetChanged on it.
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        // The indicator row is added after the pager, so RelativeLayout draws it on top. It spans
        // the full width, centres the dots and sits 8dp above the bottom.
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);

        // Fires on a swipe or an auto-scroll. It keeps the highlighted dot in step and reports the
        // new page to the onBannerShown hook.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
                onBannerShown(position);
            }
        });
    }

    /**
     * 指示圆点的图片：未选中、选中
     */
    public void setIndicatorRes(int normalRes, int focusRes) {
        this.indicatorNormalRes = normalRes;
        this.indicatorFocusRes = focusRes;
        // Reapplies the images at once so dots that were already built pick up the new resources.
        updateIndicators(viewPager.getCurrentItem());
    }

    public void setOnPagerClickListener(OnPagerClickListener listener) {
        this.pagerClickListener = listener;
    }

    public void setDatas(List<? extends BannerAdInfo> datas) {
        banners.clear();
        // A null list is treated as empty. With no banners the pager shows nothing, no dots are
        // built and auto-scroll is not started.
        if (datas != null) {
            banners.addAll(datas);
        }
        // Must follow the list change. Because getItemPosition returns POSITION_NONE, every
        // existing page is rebuilt from the new data.
        adapter.notifyDataSetChanged();
        buildIndicators();
        // Jumps to the first page without animation. If the pager is already on page 0,
        // onPageSelected does not fire, so onBannerShown(0) is called below as well.
        viewPager.setCurrentItem(0, false);
        if (!banners.isEmpty()) {
            onBannerShown(0);
        }
        // Restarting resets the 4-second countdown, so a fresh list always shows its first page
        // for a full interval.
        restartAutoScroll();
    }

    /**
     * 影院、影片列表头部的广告，显示方式与 setDatas 相同
     */
    public void setDatasForCinema(List<? extends BannerAdInfo> datas) {
        // Has no behaviour of its own and simply calls setDatas.
        setDatas(datas);
    }

    /**
     * 点击了第 position 张
     */
    protected void onBannerClick(int position) {
        // The position comes from the page's click lambda, so it indexes the banners list that the
        // page was built from.
        if (pagerClickListener != null) {
            pagerClickListener.onPagerClick(banners.get(position));
        }
    }

    /**
     * 第 position 张显示出来了
     */
    protected void onBannerShown(int position) {
    }

    /**
     * Resumes auto-scroll when the view comes back to a window. restartAutoScroll only posts when
     * there is more than one banner.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending run so the carousel does not keep paging while off screen.
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    private void restartAutoScroll() {
        // Removing first keeps at most one pending run. Otherwise repeated calls would stack
        // runnables and pages would turn faster than every 4 seconds.
        removeCallbacks(autoScroll);
        if (banners.size() > 1) {
            postDelayed(autoScroll, AUTO_SCROLL_INTERVAL);
        }
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();
        // A single banner or none gets no dots, which matches auto-scroll being off in those
        // cases.
        if (banners.size() <= 1) {
            return;
        }
        for (int i = 0; i < banners.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 3dp on each side puts 6dp between neighbouring dots.
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicatorLayout.addView(dot, params);
        }
        updateIndicators(viewPager.getCurrentItem());
    }

    private void updateIndicators(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Only the dot at position gets the focus image. A position outside the dot count
            // leaves every dot on the normal image.
            int res = i == position ? indicatorFocusRes : indicatorNormalRes;
            if (res != 0) {
                ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(res);
            }
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel. At density 2.75, dp(3) = 8.25 + 0.5 = 8.75, which becomes
        // 8, and dp(8) = 22.5, which becomes 22.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Builds one ImageView per banner, straight from the outer banners list. The page object it
     * returns is the view itself.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Holds because instantiateItem returns the ImageView it added to the container.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Captures this page's index. Since pages are rebuilt after each data change, the
            // index matches the current list.
            imageView.setOnClickListener(v -> onBannerClick(position));
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Loads the banner's URL into the page through ImageHelper. The view is returned
            // before the image arrives.
            ImageHelper.with(container.getContext()).load(banners.get(position).getUrl()).view(imageView).showload();
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Marks every page as changed, so notifyDataSetChanged destroys and recreates all
            // pages instead of keeping views bound to old banners.
            return POSITION_NONE;
        }
    }
}
