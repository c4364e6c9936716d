/*
 * Shows a preview card for sharing a film review and saves it as a PNG that the share dialog
 * sends. launch packs the review fields into an Intent and initBundleExtra reads them back.
 * initViews then loads the same image twice: once blurred into the background, and once with
 * rounded top corners into the card, whose callbacks fill the text views. Each resume schedules a
 * capture of the scroll content one second later, and pause cancels it. Tapping share captures
 * again at once and opens the dialog on the saved file, and both paths write the same file name,
 * so the newest capture wins.
 */
package com.cynetor.ticket.film.detail.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.common.date.DateUtil;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.ImageHelper;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.PsUtils;
import com.cynetor.ticket.share.ShareContentDialog;
import com.cynetor.ticket.share.ShareImageUtils;
import com.cynetor.ticket.share.bean.ShareBean;
import com.tendcloud.tenddata.TCAgent;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 影评 分享预览页面
 */
public class ReviewShareActivity extends BaseActivity {

    /**
     * Intent extra keys used by both launch and initBundleExtra; renaming only one side leaves the
     * field null, or the time at its -1 default.
     */
    public static final String EXTRA_IMAGE_URL = "imageUrl";
    public static final String EXTRA_MOVIE_NAME = "movieName";
    public static final String EXTRA_REVIEW_CONTENT = "reviewContent";
    public static final String EXTRA_USER_NAME = "userName";
    public static final String EXTRA_REVIEW_TIME = "reviewTime";
    public static final String EXTRA_SCORE = "score";

    @BindView(R.id.act_review_share_bg)
    ImageView mBlurView;
    @BindView(R.id.act_review_share_content_line)
    View mDivider;
    @BindView(R.id.act_review_share_content_picture_iv)
    ImageView mPictureIv;
    @BindView(R.id.act_review_share_title_tv)
    TextView mTitleTv;
    @BindView(R.id.act_review_share_cancel)
    ImageView mCancel;
    @BindView(R.id.act_review_share_content_tv)
    TextView mContentTv;
    @BindView(R.id.act_review_share_user_tv)
    TextView mUserTv;
    @BindView(R.id.act_review_share_time_tv)
    TextView mTimeTv;
    //截图后用作分享图片的部分
    @BindView(R.id.act_review_share_content_root)
    ScrollView mShareContent;
    @BindView(R.id.act_review_share_photo_fl)
    FrameLayout mSharePhotoRoot;
    @BindView(R.id.act_review_share_bottom_rl)
    FrameLayout mShareBottomRoot;
    @BindView(R.id.act_review_share_content_ll)
    LinearLayout mContentLl;
    @BindView(R.id.tv_act_score)
    TextView mTvActScore;

    /**
     * A new dialog is made on each share tap and kept only so onDestroy can dismiss the latest
     * one.
     */
    private ShareContentDialog shareDialog;
    private Unbinder unbinder;
    /**
     * The Handler is created on the thread that builds the activity, so the delayed capture runs
     * on that thread's looper. The runnable is one fixed instance so that removeCallbacks can find
     * and drop it.
     */
    private final Handler mCaptureHandler = new Handler();
    private final Runnable mCaptureRunnable = this::captureScreenshot;

    /**
     * These are copied from the Intent in initBundleExtra and read later by the image callbacks.
     */
    private String userName;
    private String movieName;
    private String reviewContent;
    private String imageUrl;
    private long reviewTime;
    private String score;


    /**
     * @param context       context
     * @param imageUrl      图片
     * @param movieName     电影名称
     * @param reviewContent 影评内容
     * @param userName      用户名称
     * @param reviewTime    影评时间
     * @param score         评分
     */

    public static void launch(Context context, String imageUrl, String movieName, String reviewContent, String userName, String score, long reviewTime, String refer) {
        Intent intent = new Intent(context, ReviewShareActivity.class);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        intent.putExtra(EXTRA_MOVIE_NAME, movieName);
        intent.putExtra(EXTRA_REVIEW_CONTENT, reviewContent);
        intent.putExtra(EXTRA_USER_NAME, userName);
        intent.putExtra(EXTRA_REVIEW_TIME, reviewTime);
        intent.putExtra(EXTRA_SCORE, score);
        // The refer value only goes through putReferIntent; this class never reads it back.
        putReferIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_review_share;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initBundleExtra(Bundle savedInstanceState) {
        // Missing string extras come back as null, and the callbacks pass them straight to
        // setText.
        imageUrl = getIntent().getStringExtra(ReviewShareActivity.EXTRA_IMAGE_URL);
        movieName = getIntent().getStringExtra(ReviewShareActivity.EXTRA_MOVIE_NAME);
        reviewContent = getIntent().getStringExtra(ReviewShareActivity.EXTRA_REVIEW_CONTENT);
        userName = getIntent().getStringExtra(ReviewShareActivity.EXTRA_USER_NAME);
        // A value of -1 marks a missing time; the callbacks treat any value at or below zero as
        // absent and print today's date instead.
        reviewTime = getIntent().getLongExtra(ReviewShareActivity.EXTRA_REVIEW_TIME, -1);
        score = getIntent().getStringExtra(ReviewShareActivity.EXTRA_SCORE);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        StatusBarHelper.setStatusBarDarkMode(this);
        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarDarkMode(this);
        //电影名
        mTitleTv.setMaxWidth(MScreenUtils.getScreenWidth() - MScreenUtils.dp2px(200));
        setTitleShow(false);

        // This first load has no target view and only produces a blurred bitmap, which
        // blurCallback places into the background.
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.ORIGINAL_SIZE)
                .load(imageUrl)
                .blur(20, 4)
                .callback(blurCallback)
                .showload();

        // This second load of the same URL fills the card picture. The text views are filled only
        // in its callbacks, so they stay empty until the image has either loaded or failed.
        ImageHelper.with_clipType(ImageProxyUrl.SizeType.ORIGINAL_SIZE)
                .load(imageUrl)
                .view(mPictureIv)
                .placeholder(R.drawable.img_default)
                .roundedCorners(MScreenUtils.dp2px(6), 0, RoundedCornersTransformation.CornerType.TOP)
                .callback(new ImageShowLoadCallback() {

                    @Override
                    public void onLoadCompleted(Bitmap bitmap) {
                        mTitleTv.setText(getResources().getString(R.string.film_name, movieName));
                        mContentTv.setText(reviewContent);
                        mUserTv.setText(userName);
                        //日期格式化
                        DateUtil dateUtil = new DateUtil("yyyy-MM-dd", "GMT+8");
                        if (reviewTime <= 0) {
                            mTimeTv.setText(dateUtil.formatNow());
                        } else {
                            mTimeTv.setText(dateUtil.formatMillis(reviewTime));
                        }
                        // Only the visibility depends on whether score is null or empty; the text
                        // below is set either way.
                        if (TextUtils.isEmpty(score)) {
                            mTvActScore.setVisibility(View.GONE);
                        } else {
                            mTvActScore.setVisibility(View.VISIBLE);
                        }
                        mTvActScore.setText("我评 " + score);
                    }

                    @Override
                    public void onLoadFailed() {
                        // Without a picture the card is rebuilt: the divider appears, the blurred
                        // background and photo frame are hidden, and the content panel gets its
                        // own rounded background further down.
                        mDivider.setVisibility(View.VISIBLE);
                        mTitleTv.setText(getResources().getString(R.string.film_name, movieName));
                        mContentTv.setText(reviewContent);
                        mUserTv.setText(userName);
                        //日期格式化
                        DateUtil dateUtil = new DateUtil("yyyy-MM-dd", "GMT+8");
                        if (reviewTime <= 0) {
                            mTimeTv.setText(dateUtil.formatNow());
                        } else {
                            mTimeTv.setText(dateUtil.formatMillis(reviewTime));
                        }
                        mBlurView.setVisibility(View.GONE);
                        mSharePhotoRoot.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(score)) {
                            mTvActScore.setVisibility(View.GONE);
                        } else {
                            mTvActScore.setVisibility(View.VISIBLE);
                        }
                        mTvActScore.setText("我评 " + score);

                        // The callback can arrive after the activity began finishing or after the
                        // views were cleared, so the extra load is skipped in that case.
                        if (isFinishing() || null == mContentLl) return;
                        // All four corners are rounded here, unlike the picture's top-only
                        // corners, since the panel now forms the whole visible card.
                        ImageHelper.with(ReviewShareActivity.this).
                                load(R.drawable.bg_review_share_content).view(mContentLl).roundedCorners(MScreenUtils.dp2px(6), 0, RoundedCornersTransformation.CornerType.ALL).showload();
                    }
                })
                .showload();
    }

    @Override
    protected void initDatas() {
        // No network request is made; the page is marked as loaded straight away and its content
        // comes from the Intent.
        showSuccess();
    }


    @OnClick({R.id.act_review_share_cancel, R.id.act_review_share_bottom_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_review_share_cancel://取消
                // Switches back to light status bar icons, undoing the dark mode set in initViews,
                // before leaving.
                StatusBarHelper.setStatusBarLightMode(this);
                finish();
                break;
            case R.id.act_review_share_bottom_rl://分享
                // A second tap is dropped when PsUtils.isDoubleClick reports one within its 1000
                // ms window, so one tap gives one capture and one dialog.
                if (PsUtils.isDoubleClick(1000)) return;
                // The capture runs synchronously, so the file named below reflects the current
                // screen even if the delayed capture from onResume has not run yet.
                captureScreenshot();
                shareDialog = new ShareContentDialog();
                ShareBean shareBean = new ShareBean();
                shareBean.image = ShareImageUtils.IMAGE_DIR + SCREENSHOT_NAME;
                shareDialog.setDisplayMode(1);
                shareDialog.setChannelMask(31);
                shareDialog.setShareBean(shareBean);
                shareDialog.show(getSupportFragmentManager());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Light mode is set after the superclass handles back, matching what the cancel button
        // does.
        StatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops a pending capture so that it does not run while the page is paused.
        mCaptureHandler.removeCallbacks(mCaptureRunnable);
        TCAgent.onPageEnd(this, "commentPreview");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "commentPreview");
        //截图
        mCaptureHandler.removeCallbacks(mCaptureRunnable);
        mCaptureHandler.postDelayed(mCaptureRunnable, 1000);
    }

    /**
     * 截屏
     */
    private void captureScreenshot() {
        // The cancel button is hidden only while the synchronous capture draws mShareContent into
        // a bitmap, and is shown again right after.
        mCancel.setVisibility(View.GONE);
        Bitmap bitmap = ShareImageUtils.captureView(mShareContent, null);
        // Every capture overwrites the same file name; the share tap builds its path from
        // ShareImageUtils.IMAGE_DIR plus this name.
        ShareImageUtils.saveBitmap(bitmap, SCREENSHOT_NAME);
        mCancel.setVisibility(View.VISIBLE);
    }

    private static final String SCREENSHOT_NAME = "screenshotBitmap.png";
    /**
     * 模糊后的背景图
     */
    private ImageShowLoadCallback blurCallback = new ImageShowLoadCallback() {
        @Override
        public void onLoadCompleted(Bitmap bitmap) {
            mBlurView.setImageBitmap(bitmap);
        }

        @Override
        public void onLoadFailed() {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shareDialog stays null until the first share tap, and only the most recent dialog is
        // dismissed.
        if (null != shareDialog) {
            shareDialog.dismiss();
        }
    }
}
