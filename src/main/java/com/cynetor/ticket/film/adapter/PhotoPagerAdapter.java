package com.cynetor.ticket.film.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.imageload.IImageLoadCallback;
import com.dravenix.widgets.photoview.CustomClickListener;
import com.cynetor.common.AppConstants;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.film.bean.PhotoBean;

import dc.android.common.Logger;

import java.io.File;
import java.util.List;

/**
 * One page per photo. Each page downloads its image to a file and shows it in a zoomable
 * SubsamplingScaleImageView.
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private MBaseActivity activity;
    private List<PhotoBean> photos;
    private CustomClickListener clickListener;
    public PhotoPagerAdapter(MBaseActivity activity, List<PhotoBean> photos, CustomClickListener clickListener) {
        this.activity = activity;
        this.photos = photos;
        this.clickListener = clickListener;
    }

    /**
     * Remove a page for the given position. The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(View, int)}.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }

    @Override
    public int getCount() {
        // photos must not be null; the page count always follows its current size.
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base PagerAdapter forwards this overload to instantiateItem(View, int) below, where
        // pages are actually built.
        return super.instantiateItem(container, position);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Inflated without a parent; the page gets its layout params when it is added to the
        // ViewPager.
        View pagerItem = activity.getLayoutInflater().inflate(R.layout.layout_photo_detail_viewpager_item, null);
        SubsamplingScaleImageView imageView = pagerItem.findViewById(R.id.image);
        imageView.setDebug(AppConstants.DEBUG);
        // Center-inside until the downloaded file is decoded, then switched to custom scaling.
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
        ProgressBar loadingView = pagerItem.findViewById(R.id.loading);
        // The spinner stays until a bitmap, failure or download callback hides it. Drawable
        // completion leaves it showing.
        loadingView.setVisibility(View.VISIBLE);

        IImageLoadCallback loadCallback = new IImageLoadCallback() {
            @Override
            public void onLoadCompleted(Bitmap bitmap) {
                Logger.log(getClass().getName(), bitmap.getWidth(), bitmap.getHeight());
                // 自定义加载view
                if(loadingView != null){
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadCompleted(Drawable drawable) {
                Logger.log(getClass().getName(), "load complated", drawable);
            }

            @Override
            public void onLoadFailed() {
                Logger.log(getClass().getName(), "load failed");
                // 自定义加载view
                if(loadingView != null){
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDownloadCompleted(String sourceFilePath, File targetFile) {
                Logger.log(getClass().getName(), "download complated", sourceFilePath, targetFile);
                try{
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                    // Any exception from resolving the path, decoding the file or setting the
                    // image is printed. The spinner is still hidden below.
                    imageView.setImage(ImageSource.bitmap(BitmapFactory.decodeFile(targetFile.getCanonicalPath())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 自定义加载view
                if(loadingView != null){
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDownLoadFailed(String sourceFullPath) {
                Logger.log(getClass().getName(), "download failed", sourceFullPath);
                // 自定义加载view
                if(loadingView != null){
                    loadingView.setVisibility(View.GONE);
                }
            }
        };

        // Uses download() rather than loading into a view, so the image arrives as a file through
        // onDownloadCompleted.
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.CUSTOM_SIZE)
                .load(photos.get(position).getImage())
                .error(R.drawable.img_default_error)
                .callback(loadCallback)
                .download();
        PhotoPagerAdapter adapter = this;
        imageView.setOnClickListener(view -> adapter.onPhotoClick(view));
        ((ViewPager)container).addView(pagerItem, 0);
        // The page view itself is the key object, which is what isViewFromObject compares against.
        return pagerItem;
    }

    private void onPhotoClick(View view) {
        // The click listener is optional; with none set, taps do nothing.
        if (clickListener != null) {
            clickListener.onEvent();
        }
    }

    /**
     * Return the Parcelable describing the current state of the adapter.
     * This will be stored inside of the ViewPager's state, these is not
     * a reason to override it in most cases.
     *
     * @return Parcelable
     */
    @Override
    public Parcelable saveState() {
        // No state is kept, so pages are rebuilt from photos after a restore.
        return null;
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #instantiateItem(View, int)}. This method is
     * required for a PagerAdapter to function properly.
     *
     * @param view   Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
