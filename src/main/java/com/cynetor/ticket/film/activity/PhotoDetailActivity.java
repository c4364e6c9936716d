/*
 * Shows a full-screen, swipeable viewer of photos that the caller has already put into
 * PhotoListHolder. start passes only the total count and the clicked index in the intent.
 * initBundleExtra reads them along with the shared list. initViews wraps the photo adapter in an
 * InfinitePagerAdapter and opens at a large offset so the user can swipe both ways.
 * PageChangeListener maps pager positions back to list indexes for the "n/total" title. The
 * download button checks the current index, asks for storage permission, and saves the full-size
 * image once permission is granted.
 */
package com.cynetor.ticket.film.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.imageload.ImageLoadOptions;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.utils.ImageProxyUrl;
import com.cynetor.ticket.common.utils.PsUtils;
import com.cynetor.ticket.common.widget.BaseTitleView;
import com.cynetor.ticket.film.adapter.InfinitePagerAdapter;
import com.cynetor.ticket.film.adapter.PhotoPagerAdapter;
import com.cynetor.ticket.film.bean.PhotoBean;
import com.cynetor.ticket.film.widget.PhotoDetailTitleView;
import com.cynetor.ticket.film.widget.PhotoListHolder;
import com.cynetor.ticket.film.widget.UnTouchViewPager;
import com.cynetor.ticket.mine.helper.PermissionRequester;

import java.util.List;

public class PhotoDetailActivity extends BaseActivity implements View.OnClickListener {

	private Unbinder unbinder;
	@BindView(R.id.act_photo_detail_pager)
	UnTouchViewPager mPager;
	@BindView(R.id.act_photo_detail_title)
	View mTitleRoot;
	@BindView(R.id.act_photo_detail_download_iv)
	ImageView mDownloadIv;
	private static final String EXTRA_TOTAL_COUNT = "photo_list_totalcount";
	private static final String EXTRA_POSITION_CLICKED = "photo_list_position_clicked";
	private int totalCount;
	private int clickedPosition = 0;// 从0开始计数
	private List<PhotoBean> photos;
	private PhotoDetailTitleView titleController;
	private PagerAdapter pagerAdapter;
	private int currentPosition;
	/** 当前查看的第几个图片，从0开始计数 **/
	private int currentIndex = 0;
	private int photoCount;
	PermissionRequester permissionRequester;

	@Override
	protected void initBundleExtra(Bundle bundle) {
		// totalCount is used only for title text. The index arithmetic uses photoCount, which
		// comes from the list itself. Both stay 0 when no extra or list is present.
		totalCount = getIntent().getIntExtra(EXTRA_TOTAL_COUNT, 0);
		clickedPosition = getIntent().getIntExtra(EXTRA_POSITION_CLICKED, 0);
		currentIndex = clickedPosition;
		// The list comes from a shared singleton, not from the intent, so it must be filled before
		// start is called.
		photos = PhotoListHolder.getInstance().photos;
		if (photos != null) {
			photoCount = photos.size();
		}
        // 起始页设为列表长度的100倍，实现循环播放的效果
		currentPosition = photoCount * 100;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_photo_detail;
	}

	@Override
	protected void initViews() {
		unbinder = ButterKnife.bind(this);
		setTitleShow(false);
		StatusBarHelper.translucent(this, Color.BLACK);
		StatusBarHelper.setStatusBarDarkMode(this);
		// Title actions are forwarded to onTitleAction.
		titleController = new PhotoDetailTitleView(mTitleRoot, (action, value) -> onTitleAction(action, value));
		titleController.hideShareButton();

		titleController.setTitle("1/" + totalCount);
		// With a null or empty list, no adapter or listener is set. That keeps onPageSelected's
		// modulo by photoCount from ever running with a zero divisor.
		if (CollectionUtils.isNotEmpty(photos)) {
			// The close callback lets a page finish the activity.
			pagerAdapter = new InfinitePagerAdapter(new PhotoPagerAdapter(this, photos, () -> close()));
			mPager.setAdapter(pagerAdapter);
			mPager.setOnPageChangeListener(new PageChangeListener());
			// For example, 5 photos with the third one clicked gives 5*100 + 2 = 502. Then 502 % 5
			// maps back to index 2.
			mPager.setCurrentItem(currentPosition + clickedPosition);
		}
	}

	private void close() {
		finish();
	}

	@Override
	protected void initListeners() {
		mDownloadIv.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		// onClick's download path uses this requester instance.
		permissionRequester = new PermissionRequester();
	}

	@Override
	protected void onNetReload(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private static void onTitleAction(BaseTitleView.ActionType type, String value) {
	}

	/**
	 * The result goes to requestCode on the calling activity. The photo list must already be in
	 * PhotoListHolder.
	 */
	public static void start(MBaseActivity activity, int totalCount, int positionClicked, int requestCode) {
		Intent intent = new Intent(activity, PhotoDetailActivity.class);
		intent.putExtra(EXTRA_TOTAL_COUNT, totalCount);
		intent.putExtra(EXTRA_POSITION_CLICKED, positionClicked);
		activity.startActivityForResult(intent, requestCode);
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			// 循环分页的位置换算为图片下标
			currentIndex = position % photoCount;
			// For example, with 5 photos, position 503 gives index 3 and the title "4/" followed
			// by totalCount. The denominator is the passed count, not the list size.
			titleController.setTitle((currentIndex + 1) + "/" + totalCount);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_photo_detail_download_iv:
			// currentIndex is checked against the list size before it is used as an index.
			if (photos != null && photos.size() > currentIndex) {
				PhotoBean bean = photos.get(currentIndex);
				// Entries with no image URL are skipped, so the permission prompt and download
				// happen only when there is something to fetch.
				if (bean != null && !TextUtils.isEmpty(bean.getImage())) {
					requestSavePermission(bean);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 检测存储权限
	 */
	private void requestSavePermission(PhotoBean bean) {
		// The dialog texts and callback are set before request so that the requester uses them for
		// this request code 1.
		permissionRequester.title = "请开启存储权限";
		permissionRequester.message = "观影宝需要使用手机的存储空间来保存图片，请授权观影宝存储权限";
		permissionRequester.content = "我们需要存储权限来为您提供服务。设置路径：设置->应用->观影宝->权限";
		permissionRequester.callback = new PermissionRequester.PermissionCallback() {
			@Override
			public void onGranted() {
				// The download runs only after permission is granted. Denial leaves the screen
				// unchanged.
				downloadPhoto(bean);
			}

			@Override
			public void onDenied() {
			}

			@Override
			public void onDeniedPermanently() {
			}
		};
		String[] permissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
		permissionRequester.request(this, 1, permissions);
	}

	private void downloadPhoto(PhotoBean bean) {
		// The image URL is sent through the proxy with a zero size and ORIGINAL_SIZE, asking for
		// the full-resolution image.
		PsUtils.downLoadImgFromNet(this, ImageProxyUrl.createProxyUrl(bean.getImage(), new ImageLoadOptions.ImageSize(0, 0), ImageProxyUrl.SizeType.ORIGINAL_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_AND_HEIGHT));
	}

}
