/*
 * Shows a list of photos as full-screen PhotoView pages. Each page is inflated from a layout that
 * holds the PhotoView and a progress bar, and the image is loaded at screen size through
 * ImageHelper. A tap on any photo is forwarded to the single CustomClickListener given to the
 * constructor. Pages are matched to their objects by equality, and no pager state is saved.
 */
package com.cynetor.ticket.film.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.imageload.IImageLoadCallback;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.widgets.photoview.CustomClickListener;
import com.dravenix.widgets.photoview.PhotoView;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.film.bean.PhotoBean;

import java.io.File;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    //=========================================properties
    private MBaseActivity activity;
    private List<PhotoBean> photos;
    private CustomClickListener clickListener;

    //=========================================constructors
    public ImagePagerAdapter(MBaseActivity activity, List<PhotoBean> photos, CustomClickListener clickListener) {
        this.activity = activity;
        this.photos = photos;
        this.clickListener = clickListener;
    }
    //=========================================public

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

    }

    @Override
    public int getCount() {
        return photos.size();

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base PagerAdapter forwards this call to the View overload below, which does the real
        // work.
        return super.instantiateItem(container, position);

    }

    @Override
    public Object instantiateItem(View container, int position) {
        // 通过装载布局管理器(LayoutInflater)装载布局视图XML,并设置视图属性
        View imageContainerView = activity.getLayoutInflater().inflate(R.layout.layout_photo_detail_viewpager_item, null);
        PhotoView photoView = imageContainerView.findViewById(R.id.image);

        final ProgressBar loading = imageContainerView.findViewById(R.id.loading);
        // Shown from the start and hidden by the callback once a bitmap loads or the load fails. A
        // Drawable result leaves it visible.
        loading.setVisibility(View.VISIBLE);
        IImageLoadCallback callback = new IImageLoadCallback() {
            @Override
            public void onLoadCompleted(Bitmap bitmap) {
                if(loading != null){
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadCompleted(Drawable drawable) {

            }

            @Override
            public void onLoadFailed() {
                if(loading != null){
                    loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDownLoadFailed(String url) {
            }

            @Override
            public void onDownloadCompleted(String url, File file) {
            }

        };

        // Requests the image sized to the screen's width and height, and shows img_default_error
        // if loading fails.
        ImageHelper.with(ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .override(MScreenUtils.getScreenWidth(),MScreenUtils.getScreenHeight()).load(photos.get(position).getImage())
                .view(photoView).error(R.drawable.img_default_error).callback(callback)
                .showload();


        // Each page gets its own listener, and all of them funnel through notifyClick into the one
        // adapter-level clickListener.
        CustomClickListener listener = new CustomClickListener(){

            @Override
            public void onEvent() {

                 notifyClick();

            }
        };
        photoView.setCustomClickListener(listener);

        ((ViewPager) container).addView(imageContainerView, 0);

        // The layout was inflated with no parent and attached at index 0 of the pager above. The
        // returned view is the page object itself, so isViewFromObject can compare it directly and
        // destroyItem can remove it.
        return imageContainerView;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no saved state for this adapter across recreation.
        return null;
    }

    private void notifyClick(){
        if(clickListener != null){
            clickListener.onEvent();
        }
    }

}
