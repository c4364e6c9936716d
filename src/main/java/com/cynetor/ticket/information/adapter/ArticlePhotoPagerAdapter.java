/*
 * Shows an article's photos as full-screen, zoomable pages in a ViewPager, backed either by image
 * beans or by plain URL strings depending on the constructor used. Each page gets its own inflated
 * layout, and ImageHelper loads the image asynchronously into a SubsamplingScaleImageView while a
 * spinner is visible. Tapping a page asks the hosting ArticleDetailActivity to switch view mode.
 * Long-pressing opens a one-item action sheet, and that item asks for storage permissions through
 * the shared PermissionRequester; only after they are granted does PsUtils download the image.
 */
package com.cynetor.ticket.information.adapter;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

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
import com.cynetor.ticket.mine.helper.PermissionRequester;

import java.util.List;

public class ArticlePhotoPagerAdapter extends PagerAdapter {
    private List<ArticleDetailPhotoShowBean.ImagesBean> imageList;
    private List<String> urlList;
    /**
     * Only the value 1 selects urlList; the default -1 and any other value select imageList. The
     * list the chosen constructor does not set stays null, so the mode must match the constructor.
     */
    private int mode = -1;
    private final MBaseActivity activity;
    /**
     * One requester is shared by all pages. saveImage rewrites its texts and callback on every
     * request, so the most recent long-press decides what gets downloaded.
     */
    public PermissionRequester permissionDialog = new PermissionRequester();

    public ArticlePhotoPagerAdapter(MBaseActivity activity, List<ArticleDetailPhotoShowBean.ImagesBean> imageList) {
        this.activity = activity;
        this.imageList = imageList;
    }

    public ArticlePhotoPagerAdapter(MBaseActivity activity, List<String> imageList,int mode) {
        this.activity = activity;
        this.urlList = imageList;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // For example, the URL constructor with mode 1 and three URLs gives three pages.
        return mode != 1 ? imageList.size() : urlList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited result is PagerAdapter's POSITION_UNCHANGED, so notifyDataSetChanged does
        // not rebuild pages that already exist.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view that instantiateItem returned, so removing it detaches the
        // page.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final View container, int position) {
        String url;
        // The layout is inflated without a parent and is attached to the pager at the end of this
        // method.
        View photoView = activity.getLayoutInflater().inflate(R.layout.item_article_gallery_photo, null);
        final PhotoViewHolder holder = new PhotoViewHolder();
        holder.photoView = photoView.findViewById(R.id.gallary_photoview);
        // This cast means the adapter only works when the activity is an ArticleDetailActivity;
        // any other MBaseActivity throws ClassCastException when a page is tapped.
        holder.photoView.setOnClickListener(view -> onPhotoClick(view));
        if (mode != 1) {
            url = imageList.get(position).getImg();
            holder.photoView.setOnLongClickListener(new ImageLongClickListener(url));
        } else {
            url = urlList.get(position);
            holder.photoView.setOnLongClickListener(new ImageLongClickListener(url));
        }
        final ProgressBar loading = photoView.findViewById(R.id.loading);
        // The spinner stays visible until one of the two load callbacks hides it.
        loading.setVisibility(View.VISIBLE);
        ImageHelper.with().load(url)
                .error(R.drawable.img_default)
                .callback(new ImageShowLoadCallback() {
                    @Override
                    public void onLoadCompleted(Bitmap bitmap) {
                        if (loading != null) {
                            loading.setVisibility(View.GONE);
                        }
                        // A completed load with a null bitmap hides the spinner but leaves the
                        // image view empty.
                        if(bitmap != null){
                            holder.photoView.setImage(ImageSource.bitmap(bitmap));
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        if (loading != null) {
                            loading.setVisibility(View.GONE);
                        }
                    }
                })
                .showload();
        ((ViewPager) container).addView(photoView, 0);
        // The page view also serves as the key object, which is why isViewFromObject can compare
        // by identity.
        return photoView;
    }

    private void onPhotoClick(View view) {
        ((ArticleDetailActivity) activity).switchViewMode(1);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    class PhotoViewHolder {
        SubsamplingScaleImageView photoView;
    }

    /**
     * Each page gets its own listener, which holds the URL for that position.
     */
    class ImageLongClickListener implements View.OnLongClickListener {

        private String imageUrl;

        public ImageLongClickListener(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public boolean onLongClick(View v) {
            new ActionSheetDialog(activity)
                    .builder()
                    .setItems(new String[]{"保存图片"},
                            which -> onMenuSelected(which))
                    .show();
            // Returning false leaves the long press unconsumed.
            return false;
        }

        private void onMenuSelected(int which) {
            // Index 0 is the only entry in the action sheet.
            if (which == 0) {
                saveImage(imageUrl);
            }
        }

        private void saveImage(final String imageUrl) {
            permissionDialog.title = "请开启存储权限";
            permissionDialog.message = "票神需要使用手机的存储空间来保存图片，请授权票神存储权限";
            permissionDialog.content = "我们需要存储权限来为您提供服务。设置路径：设置->应用->票神->权限";
            // The download runs only in onGranted; both denial paths just show a toast.
            permissionDialog.callback = new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    PsUtils.downLoadImgFromNet(activity,imageUrl);
                }

                @Override
                public void onDenied() {
                    MToastUtils.showShortToast("读取SD卡权限拒绝");
                }

                @Override
                public void onDeniedPermanently() {
                    MToastUtils.showShortToast("读取SD卡权限拒绝");
                }
            };
            // Read and write storage are requested together in a single call.
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
            permissionDialog.request(activity, permissions);
        }
    }
}
