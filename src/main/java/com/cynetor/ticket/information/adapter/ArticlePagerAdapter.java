/*
 * Pages through an article's images as zoomable views. One constructor takes image beans, the
 * other plain URLs plus a gallery type, and galleryType decides which list every page reads. Each
 * page inflates its own layout and loads its image asynchronously through ImageHelper behind a
 * spinner. A tap switches the activity's view mode, and a long press offers a save action that
 * asks for storage permission before downloading.
 */
package com.cynetor.ticket.information.adapter;

import android.Manifest;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.base.utils.MToastUtils;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.PsUtils;
import com.cynetor.ticket.common.widget.ActionSheetDialog;
import com.cynetor.ticket.information.ArticleDetailActivity;
import com.cynetor.ticket.information.bean.ArticleDetailPhotoShowBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 资讯详情图片分页适配器
 */

public class ArticlePagerAdapter extends PagerAdapter {

    private final MBaseActivity activity;
    private List<ArticleDetailPhotoShowBean.ImagesBean> imageBeans;
    private List<String> imageUrls;
    /**
     * Only 1 selects imageUrls; any other value, including this default -1, makes the adapter read
     * imageBeans.
     */
    private int galleryType = -1;

    public ArticlePagerAdapter(MBaseActivity activity, List<ArticleDetailPhotoShowBean.ImagesBean> datas) {
        this.activity = activity;
        this.imageBeans = datas;
    }

    public ArticlePagerAdapter(MBaseActivity activity, List<String> imgUrls, int galleryType) {
        this.activity = activity;
        this.imageUrls = imgUrls;
        this.galleryType = galleryType;
    }

    @Override
    public int getCount() {
        // Counts whichever list the mode selects: three URLs with galleryType 1 give three pages.
        return galleryType == 1 ? imageUrls.size() : imageBeans.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegating keeps PagerAdapter's default of POSITION_UNCHANGED, so existing pages are not
        // rebuilt on a data change.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull View container, int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_article_gallery_photo, null);
        PhotoHolder photoHolder = new PhotoHolder();
        photoHolder.photoView = view.findViewById(R.id.gallary_photoview);
        photoHolder.photoView.setOnClickListener(v -> ArticlePagerAdapter.this.onImageClick(v));
        String url;
        // The long-press listener captures the same URL this page displays, so saving always
        // targets the image on screen.
        if (galleryType != 1) {
            photoHolder.photoView.setOnLongClickListener(new SaveImageLongClickListener(imageBeans.get(position).getImg()));
            url = imageBeans.get(position).getImg();
        } else {
            photoHolder.photoView.setOnLongClickListener(new SaveImageLongClickListener(imageUrls.get(position)));
            url = imageUrls.get(position);
        }

        ProgressBar loading = view.findViewById(R.id.loading);
        // The spinner stays visible until the load either completes or fails.
        loading.setVisibility(View.VISIBLE);
        ImageHelper.with().load(url)
                .error(R.drawable.img_default).callback(new ImageShowLoadCallback() {
            @Override
            public void onLoadCompleted(Bitmap bitmap) {
                if (loading != null) loading.setVisibility(View.GONE);
                // A null bitmap still hides the spinner but leaves the image view empty.
                if (bitmap != null) {
                    photoHolder.photoView.setImage(ImageSource.bitmap(bitmap));
                }
            }

            @Override
            public void onLoadFailed() {
                if (loading != null) loading.setVisibility(View.GONE);
            }


        }).showload();


        ((ViewPager) container).addView(view, 0);//添加页卡
        // The inflated page is itself the key object, which isViewFromObject matches by identity.
        return view;
    }

    private void onImageClick(View view) {
        // The cast requires the adapter to be built with an ArticleDetailActivity; any other
        // MBaseActivity throws ClassCastException here.
        ArticleDetailActivity activity = (ArticleDetailActivity) this.activity;
        activity.switchViewMode(1);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    class PhotoHolder {
        SubsamplingScaleImageView photoView;
    }

    class SaveImageLongClickListener implements View.OnLongClickListener {
        /**
         * One listener per page, each holding the URL of its own image.
         */
        private String imageUrl;

        public SaveImageLongClickListener(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public boolean onLongClick(View v) {
            new ActionSheetDialog(activity)
                    .builder()
                    .setItems(new String[]{"保存图片"}, new ActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            // The sheet offers a single item, so index 0 is the save choice.
                            if (which == 0) {//保存
                                // RxPermissions emits whether the permission was granted; the raw
                                // Consumer receives it as Object, hence the Boolean cast.
                                new RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        onPermissionResult((Boolean) o);
                                    }

                                    public void onPermissionResult(Boolean granted) throws Exception {
                                        // The download runs only after a grant; a denial just
                                        // shows a toast.
                                        if (granted) {
                                            PsUtils.downLoadImgFromNet(activity, imageUrl);
                                        } else {
                                            MToastUtils.showShortToast("读取SD卡权限拒绝");
                                        }
                                    }
                                });
                            }
                        }
                    }).show();
            // Returning true consumes the long press, so lifting the finger does not run the tap
            // handler.
            return true;
        }
    }
}
