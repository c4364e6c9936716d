/*
 * Shows one article and its comments on a single screen. initDatas fetches the article, and
 * bindArticleContent then fills a MultiType list with the title, an optional photo grid and the
 * HTML body, and starts the paginated comment load. When the web content reports it has finished
 * loading (onPageLoaded), a source line is appended and the comment section is revealed. Praise
 * and comment state live in commentListBean and are kept in step with CommentListManager through
 * callbacks. Tapping a photo swaps the list for a full-screen ViewPager, and video plays in a
 * floating controller that creates an orientation sensor only while it is in full screen.
 */
package com.cynetor.ticket.information;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jssdk.beans.OpenAppLinkBean;
import com.jssdk.beans.ShowImageBrowser;
import com.jssdk.beans.ShowVideoPlayerBean;
import com.dravenix.base.dialog.BaseDialogFragment;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.share.SharePlatform;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.utils.ViewUtils;
import com.dravenix.player.OrientationSensor;
import com.cynetor.ticket.R;
import com.cynetor.ticket.analytics.StatisticsTracker;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.bean.CommentBean;
import com.cynetor.ticket.common.bean.CommentListBean;
import com.cynetor.ticket.common.bean.CommentReplyApiBean;
import com.cynetor.ticket.common.bean.CommentReplyBean;
import com.cynetor.ticket.common.comment.CommentApi;
import com.cynetor.ticket.common.commentlist.CommentListManager;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.ResourceUtil;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.common.widget.DoubleBtnDialog;
import com.cynetor.ticket.common.widget.LoadingDialogManager;
import com.cynetor.ticket.film.bean.PhotoBean;
import com.cynetor.ticket.film.bean.SuccessBean;
import com.cynetor.ticket.film.detail.widget.ObservableScrollView;
import com.cynetor.ticket.film.widget.PhotoListHolder;
import com.cynetor.ticket.information.api.ArticleDetailApi;
import com.cynetor.ticket.information.adapter.ArticlePhotoPagerAdapter;
import com.cynetor.ticket.information.adapter.binder.ArticleDetailWebViewBinder;
import com.cynetor.ticket.information.adapter.binder.ArticlePhotoBinder;
import com.cynetor.ticket.information.adapter.binder.ArticleSourceBinder;
import com.cynetor.ticket.information.adapter.binder.ArticleTitleBinder;
import com.cynetor.ticket.information.bean.ArticleDetailBean;
import com.cynetor.ticket.information.bean.ArticleDetailPhotoShowBean;
import com.cynetor.ticket.information.bean.ArticleDetailSourceBean;
import com.cynetor.ticket.information.floatplayer.FloatingVideoController;
import com.cynetor.ticket.information.widget.WriteCommentDialog;
import com.cynetor.ticket.manager.event.entity.LoginEvent;
import com.cynetor.ticket.manager.scheme.SchemeHandler;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.share.ShareContentDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯详情
 */
public class ArticleDetailActivity extends BaseActivity
		implements OrientationSensor.OnOrientationListener, CommentListManager.CommentListCallback,ArticleDetailWebViewBinder.WebViewCallback, ArticlePhotoBinder.ImageClickListener, FloatingVideoController.PlayerCallback, OnLoadMoreListener {

	/**
	 * The id travels under ARTICLE_ID_EXTRA and is read back in initViews. putReferIntent receives
	 * the intent before startActivity, so anything it adds goes with the launch.
	 */
	public static void start(Context context, String articleId,String referSource)
	{
		Intent intent = new Intent(context, ArticleDetailActivity.class);
		intent.putExtra(ARTICLE_ID_EXTRA, articleId);
		putReferIntent(context,referSource,intent);
		context.startActivity(intent);
	}

	/**
	 * Key shared by start and initViews; both sides must use the same string.
	 */
	public static final String ARTICLE_ID_EXTRA = "articleId";

	@BindView(R.id.rl_article_details_content)
	RelativeLayout mRlContent;
	@BindView(R.id.sl_article_detail_refresh_layout)
	SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.act_article_detail_recycler)
	RecyclerView mRecyclerView;
	@BindView(R.id.act_article_detail_pager)
	ViewPager mPager;
	@BindView(R.id.act_article_detail_img_desc_tv)
	TextView mDescTv;
	@BindView(R.id.iv_article_detail_back_image_pager)
	ImageView mIvImagePagerBack;
	@BindView(R.id.rl_player_container)
	RelativeLayout mPlayerContainer;

	@BindView(R.id.layout_detail_bottom_navigation)
	ConstraintLayout mLlBottomNavigation;
	@BindView(R.id.iv_detail_bottom_navigation_praise_icon)
	ImageView mIvPraiseIcon;
	@BindView(R.id.iv_detail_bottom_navigation_comment_icon)
	ImageView mIvCommentIcon;
	@BindView(R.id.iv_detail_bottom_navigation_share_icon)
	ImageView mIvShareIcon;
	@BindView(R.id.iv_detail_bottom_navigation_write_comment_icon)
	ImageView mIvWriteCommentIcon;
	@BindView(R.id.iv_detail_bottom_navigation_back_icon)
	ImageView mIvBackIcon;
	@BindView(R.id.tv_detail_bottom_navigation_comment_count)
	TextView mTvCommentCount;
	@BindView(R.id.tv_detail_bottom_navigation_praise_count)
	TextView mTvPraiseCount;

	// 评论列表
	@BindView(R.id.sv_article_detail_scroll)
	ObservableScrollView svScrollView;
	@BindView(R.id.tv_article_detail_comment_number_title)
	TextView tvCommentListNumber;
	/**
	 * Renders comment rows into layoutComment. This activity keeps its own copies of the same
	 * comments in comments and commentListBean.commentList, and syncs them through the
	 * CommentListCallback methods.
	 */
	private CommentListManager commentPresenter;
	@BindView(R.id.layout_article_detail_comment_list)
	LinearLayout layoutComment;

	@BindView(R.id.layout_article_detail_comment)
	LinearLayout layoutCommentList;

	private ShareContentDialog shareDialog;
	private ArticleDetailApi articleApi;

	/**
	 * Stays null until the first response with bizCode 0. The image pager, the write-comment guard
	 * and buildSourceText all read it.
	 */
	private ArticleDetailBean articleDetail;
	/**
	 * The same list as articleDetail.getImageList(). The pager adapter and updatePageDescription
	 * index into it by pager position.
	 */
	private List<ArticleDetailPhotoShowBean.ImagesBean> imageList;

	private WriteCommentDialog writeCommentDialog;

	private CommentApi commentApi;
	/**
	 * The latest comment-page response, which also carries the praise flag and counts that
	 * togglePraise edits in place. While it is null, the praise button returns early and
	 * insertLocalComment does nothing.
	 */
	private CommentListBean commentListBean;
	/**
	 * Copied from the server's hasMore on each successful page; onLoadMore requests another page
	 * only when it is true.
	 */
	private boolean hasMoreComments;
	private List<CommentBean> comments=new ArrayList<>();
	/**
	 * The 1-based page to request next. It advances only when a page brings at least one comment,
	 * and onRetry and onRepliesLoaded reset it to 1.
	 */
	private int commentPage=1;
	private boolean loadingMore;
	/**
	 * Scroll position last seen above the comment section. The comment icon saves it so that a
	 * second tap can return the reader there.
	 */
	private int lastTopScrollY = 0;
	private boolean atScrollTop = true;
	/**
	 * Set only in onPageLoaded, so the comment icon does nothing until the article body has
	 * rendered.
	 */
	private boolean commentsShown = false;
	private int savedScrollY = 0;
	/**
	 * A single instance reused across onPageLoaded calls, so a repeat call removes the earlier
	 * entry before appending it again instead of adding a second source row.
	 */
	private ArticleDetailSourceBean sourceBean = new ArticleDetailSourceBean();
	/**
	 * Empty until the article loads; then it holds articleID, articleSource and author. Each event
	 * that needs extra keys copies it instead of mutating it.
	 */
	private HashMap < String, String > statisticParams = new HashMap < String, String >();

	// 九宫格图相关
	private int scrollY = 0;
	/**
	 * Two display modes: the scrolling list with the bottom bar, or the full-screen image pager.
	 * viewMode holds the current one.
	 */
	private final int MODE_LIST_SCROLL = 1;
	private final int MODE_IMAGE_PAGER = 2;
	private int viewMode = MODE_LIST_SCROLL;
	/**
	 * Created while the activity is constructed, so posted runnables run on that thread's looper
	 * after the current callback returns.
	 */
	private Handler handler = new Handler();
	private ArticlePhotoPagerAdapter imagePagerAdapter = null;
	SparseIntArray itemHeights = new SparseIntArray();
	private FloatingVideoController videoPlayer;
	/**
	 * Ensures the comment "show" event is reported once per entry into view; it is cleared when
	 * the section scrolls back out.
	 */
	private boolean commentsExposed;
	public MultiTypeAdapter adapter ;
	public Items items ;

	/**
	 * Records in onPause whether the write-comment dialog was open, so onResume can show it again.
	 */
	private boolean wasCommentDialogVisible;
	// 原状态栏颜色
	private int originalStatusBarColor = Color.BLACK;
	/**
	 * The server-supplied heading, or the string resource when none is sent. Every count heading
	 * is built as this title plus " (n)".
	 */
	private String commentListTitle;
	private boolean loginEventReceived = false;

	@Override
	protected int getLayoutId() {
		return R.layout.act_article_detail;
	}

	/**
	 * Order matters here: the status-bar colour is captured before setStatusBarLightMode changes
	 * it, and ButterKnife.bind must run before any bound view is touched.
	 */
	@Override
	protected void initViews() {
		articleApi = new ArticleDetailApi();
		commentApi = new CommentApi();
		saveStatusBarColor();
		ButterKnife.bind(this);
		setTitleShow(false);
		StatusBarHelper.setStatusBarLightMode(this);
		Intent intent = getIntent();
		articleId = intent.getStringExtra(ARTICLE_ID_EXTRA);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(manager);
		adapter = new MultiTypeAdapter();
		// Binders are chosen by item class, so the article body (a String) is drawn by the
		// web-view binder. Any other String added to items would be rendered the same way.
		adapter.register(ArticleDetailBean.class, new ArticleTitleBinder());
		adapter.register(ArticleDetailPhotoShowBean.class, new ArticlePhotoBinder(this));
		adapter.register(String.class, new ArticleDetailWebViewBinder(this,svScrollView));
		adapter.register(ArticleDetailSourceBean.class, new ArticleSourceBinder());

		items=new Items();
		adapter.setItems(items);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setNestedScrollingEnabled(false);

		writeCommentDialog = new WriteCommentDialog();
		// this is passed twice, as the Context and as the CommentListCallback that receives
		// onRetry, onCommentsLoaded and onRepliesLoaded.
		commentPresenter = new CommentListManager(this,layoutComment, 3, writeCommentDialog, this);
		commentPresenter.setCurrentObjectId(articleId);
		tvCommentListNumber.setText(ResourceUtil.getString(R.string.comment));

		// Load-more stays off until page 1 of comments succeeds, and handleCommentList switches it
		// on. Pull-to-refresh is never enabled.
		mRefreshLayout.setOnLoadMoreListener(this);
		mRefreshLayout.setEnableLoadMore(false);
		mRefreshLayout.setEnableRefresh(false);
		ViewUtils.applyInsets(mRlContent, true);
		svScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			@Override
			public void onScrolled(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
				if(layoutCommentList == null){
					return;
				}

				// Treats screen height plus scroll offset, minus 70dp, as the bottom of the
				// visible area. Example: a 2000px screen, y=800 and 70dp=210px gives 2590; if the
				// comment section's top is 2500, "show" is reported once. Scrolling back until the
				// value is at or below 2500 clears the flag, so a later return reports again.
				if(MScreenUtils.getScreenHeight() + y - MScreenUtils.dp2px(70.0F) > layoutCommentList.getTop()){
					if(commentsExposed == false){
						StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, pageTag, "comment", null, "show", null, null, null, statisticParams);
						StatisticsTracker.getInstance().report(statisticPageBean);
						commentsExposed = true;
					}
				}else{
					commentsExposed = false;
				}

				// Anywhere above the comment section's top plus 10dp counts as the article area,
				// and that position is remembered in lastTopScrollY for the comment-icon toggle.
				if (y < layoutCommentList.getTop() + MScreenUtils.dp2px(10.0F)) {
					lastTopScrollY = y;
					atScrollTop = true;
				} else {
					atScrollTop = false;
				}
			}
		});

		// Only page selection matters: each swipe rebuilds the caption for the new index.
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				updatePageDescription(position);
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}
		});
		videoPlayer = new FloatingVideoController(this, mPlayerContainer);
		videoPlayer.setCallback(this);

		// pageTag tags every statistics event assembled in this activity.
		pageTag = "articleDetail";
		Map<String, String> map = new HashMap<>();
		map.put("articleID", articleId);
		extraParams = map;
	}

	private int getScrollOffset() {
		int offset = 0;
		LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
		if(null != layoutManager) {
			int position = layoutManager.findFirstVisibleItemPosition();
			View view = mRecyclerView.getLayoutManager().getChildAt(0);
			if(view != null){
				offset = -view.getTop();
				itemHeights.put(position, view.getHeight());
				for(int i = 0; i < position; i++){
					offset += itemHeights.get(i);
				}
			}

		}
		return offset;
	}

	/**
	 * Builds the pager caption from four spans: the title at 18sp, a newline and 1-based index at
	 * 18sp, "/total" at 13sp, and the image description at 15sp. Example: position 0, 5 images,
	 * title "T" gives "T\n1/5  " followed by the description. articleDetail and imageList must
	 * already be set, and position must index into imageList.
	 */
	private void updatePageDescription(int position){
		SpannableStringBuilder spb = new SpannableStringBuilder();
		int len = 0;
		if (!TextUtils.isEmpty(articleDetail.getTitle()))
		{
			spb.append(articleDetail.getTitle());
			len = spb.length();
			spb.setSpan(new AbsoluteSizeSpan(MScreenUtils.sp2px(18.0F)), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// This span starts where the title ended (or at 0 when there is no title), so it covers
		// the newline and the index.
		spb.append("\n").append(String.valueOf(position + 1));
		spb.setSpan(new AbsoluteSizeSpan(MScreenUtils.sp2px(18.0F)), len, spb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		len = spb.length();
		spb.append("/").append(String.valueOf(imageList.size())).append("  ");
		spb.setSpan(new AbsoluteSizeSpan(MScreenUtils.sp2px(13.0F)), len, spb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		len = spb.length();
		if (!TextUtils.isEmpty(imageList.get(position).getDesc()))
		{
			spb.append(imageList.get(position).getDesc());
			spb.setSpan(new AbsoluteSizeSpan(MScreenUtils.sp2px(15.0F)), len, spb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		mDescTv.setVisibility(View.VISIBLE);
		mDescTv.setText(spb);

		// The view keeps its old scroll offset across pages, so it is reset to the top for each
		// new caption.
		mDescTv.setMovementMethod(new ScrollingMovementMethod());
		mDescTv.scrollTo(0, 0);
	}


	/**
	 * Each of the five bottom-bar slots is a fifth of the screen wide. A badge's left margin is
	 * half a slot plus half its icon, which puts it at the icon's right edge. Example: a 1080px
	 * screen gives a 216px slot; an 87px icon gives 108+43=151px. 29dp stands in when the drawable
	 * is missing. onNetReload runs this whole method again, so the margins are recomputed before
	 * the reload.
	 */
	@Override
	protected void initDatas() {

		int menuWidth = MScreenUtils.getScreenWidth()/5;
		Drawable commentDrawable = ResourceUtil.getDrawable(R.drawable.icon_article_detail_comment);
		if(commentDrawable != null){
			int left = menuWidth/2 + commentDrawable.getMinimumWidth()/2;
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTvCommentCount.getLayoutParams();
			layoutParams.leftMargin = left;
			mTvCommentCount.setLayoutParams(layoutParams);
		}else{
			int left = menuWidth/2 + MScreenUtils.dp2px(29.0F)/2;
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTvCommentCount.getLayoutParams();
			layoutParams.leftMargin = left;
			mTvCommentCount.setLayoutParams(layoutParams);
		}

		Drawable praiseDrawable = ResourceUtil.getDrawable(R.drawable.icon_article_detail_article_praise_normal);
		if(praiseDrawable != null){
			int left = menuWidth/2 + praiseDrawable.getMinimumWidth()/2;
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTvPraiseCount.getLayoutParams();
			layoutParams.leftMargin = left;
			mTvPraiseCount.setLayoutParams(layoutParams);
		}else{
			int left = menuWidth/2 + MScreenUtils.dp2px(29.0F)/2;
			ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTvPraiseCount.getLayoutParams();
			layoutParams.leftMargin = left;
			mTvPraiseCount.setLayoutParams(layoutParams);
		}

		loadArticle();
	}
	private String articleId;

	/**
	 * Only bizCode 0 counts as success. A null bean, any other code or a network failure opens the
	 * blocking retry dialog.
	 */
	public void loadArticle() {		showLoading();
		articleApi.getArticleDetail(articleId, new NetworkManager.NetworkListener() {
			@Override
			public void onSuccess(Object result, String showMsg) {
				handleArticleResponse((ArticleDetailBean) result, showMsg);
			}

			public void handleArticleResponse(ArticleDetailBean bean, String showMsg) {
				if (bean != null && bean.getBizCode() == 0) {
					showSuccess();
					articleDetail = bean;
					imageList = bean.getImageList();
					bindArticleContent();

					// Statistics parameters exist only from this point on, so events sent before
					// the article loads carry an empty map.
					statisticParams.put("articleID", String .valueOf(bean.getArticleId()));
					statisticParams.put("articleSource", bean.getChannel());
					statisticParams.put("author", bean.getAuthor());

					// The page "show" event is sent only after a successful load.
					StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, pageTag, "show", null, null, null, null, null, statisticParams);
					StatisticsTracker.getInstance().report(statisticPageBean);

				} else {
					showRetryDialog();
				}
			}

			@Override
			public void onFailure(NetworkException e, String showMsg) {
				showRetryDialog();
			}
		});
	}

	@Override
	protected void onNetReload(View v) {
		initDatas();
	}

	/**
	 * The dialog cannot be dismissed by back or by an outside touch, so the user must either retry
	 * the load or leave the screen. showAllowingStateLoss lets it appear even after the activity's
	 * state has been saved.
	 */
	private void showRetryDialog() {
		DoubleBtnDialog dialog = new DoubleBtnDialog();
		dialog
			.setMessage("网络请求超时，请检查网络连接后重试")
			.setCancelOnBackPressed(false)
			.setCancelOnTouchOutside(false)
			.setConfirmRes(R.string.again_loading, new DoubleBtnDialog.ButtonClickListener() {
				@Override
				public void onBtnClick() {
					loadArticle();
				}
			})
			.setCancelRes(R.string.cancel, new DoubleBtnDialog.ButtonClickListener() {
				@Override
				public void onBtnClick() {
					finish();
				}
			}).showAllowingStateLoss(getSupportFragmentManager());
	}

	/**
	 * Fetches comment page commentPage. The response replaces the list when the page is 1 and
	 * appends otherwise, and it also refreshes the bottom-bar comment and praise badges.
	 */
	public void loadComments() {
		commentApi.cancel();
		commentApi.getCommentList(
			articleId, 2, commentPage, new NetworkManager.NetworkListener() {
				@Override
				public void onSuccess(Object result, String showMsg) {
					handleCommentList((CommentListBean) result, showMsg);
				}

				public void handleCommentList(CommentListBean result, String showMsg) {
					if(result != null){
						if(result.bizCode == 0){
							// The first page resets both the local list and the rendered rows, and
							// turns load-more on.
							if(commentPage == 1){
								comments.clear();
								commentPresenter.clearComments();
								mRefreshLayout.setEnableLoadMore(true);
							}
							commentListBean = result;

							if(!TextUtils.isEmpty(result.commentListTitle)){
								commentListTitle = result.commentListTitle;
							}else {
								commentListTitle = getResources().getString(R.string.comment);
							}

							// Counts below 10000 are shown as digits, and a count of zero shows
							// the bare title. From 10000 up, the server's display string is used.
							// Example: 12 shows "title (12)"; 25000 shows "title (" plus
							// commentCountShow and ")".
							if(result.commentCount < 10000L){
								if(result.commentCount <= 0){
									tvCommentListNumber.setText(commentListTitle);
								}else{
									tvCommentListNumber.setText(String.format(commentListTitle + " (%s)", result.commentCount));
								}
							}else{
								tvCommentListNumber.setText(String.format(commentListTitle + " (%s)", result.commentCountShow));
							}
							updateCommentCount(result.commentCount, result.commentCountShow);
							updatePraiseState(result.hasRaise, result.raiseCount, result.raiseCountShow);

							List<CommentBean> loadedComments = result.commentList;
							// The page counter moves on only when comments arrived. An empty first
							// page shows the empty state and disables load-more.
							if(CollectionUtils.isNotEmpty(loadedComments)){
								comments.addAll(loadedComments);
								commentPresenter.appendComments(loadedComments);
								commentPage++;
							}else if(commentPage == 1){
								mRefreshLayout.setEnableLoadMore(false);
								commentPresenter.showEmptyState();
							}
							hasMoreComments = result.hasMore;
						}else{
							onCommentLoadFailed();
						}
					}else{
						onCommentLoadFailed();
					}
					// Ends the load-more spinner on every path through this handler, including
					// non-zero biz codes.
					mRefreshLayout.finishLoadMore();

				}

				@Override
				public void onFailure(NetworkException e, String showMsg) {
					onCommentLoadFailed();
				}
			}
		);
	}

	/**
	 * Badge text uses the same 10000 threshold. Zero gives empty text, and above the threshold the
	 * server string is used, or the raw number if that string is empty.
	 */
	private void updateCommentCount(long commentCount,String commentCountShow) {
		if(commentCount < 10000L){
			if(commentCount > 0){
				mTvCommentCount.setText(String.valueOf(commentCount));
			}else{
				mTvCommentCount.setText("");
			}
		}else{
			if(!TextUtils.isEmpty(commentCountShow)){
				mTvCommentCount.setText(StringUtil.getString(commentCountShow));
			}else{
				mTvCommentCount.setText(String.valueOf(commentCount));
			}
		}
	}

	/**
	 * The icon reflects hasRaise. Here the raw number is shown up to and including 10000, and the
	 * display string only above that.
	 */
	private void updatePraiseState(boolean hasRaise,long raiseCount,String raiseCountShow){
		if(hasRaise){
			mIvPraiseIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_article_detail_article_praise_press));
		}else{
			mIvPraiseIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_article_detail_article_praise_normal));
		}

		if(raiseCount <= 10000L){
			if(raiseCount > 0){
				mTvPraiseCount.setText(String.valueOf(raiseCount));
			}else{
				mTvPraiseCount.setText("");
			}
		}else{
			if(!TextUtils.isEmpty(raiseCountShow)){
				mTvPraiseCount.setText(raiseCountShow);
			}else{
				mTvPraiseCount.setText(String.valueOf(raiseCount));
			}
		}
	}

	/**
	 * A failure on the first page shows the list's error state, whose retry reaches onRetry. A
	 * failure on a later page ends load-more as if no data remained.
	 */
	private void onCommentLoadFailed() {
		if(commentPage == 1){
			commentPresenter.showErrorState();
		}else{
			mRefreshLayout.finishLoadMoreWithNoMoreData();
		}
	}

	/**
	 * A new dialog is created each time. The selected platform type is mapped to a channel name
	 * for the share event, types with no mapping report an empty channel, and dismissing the
	 * dialog reports "close".
	 */
	private void showShareDialog() {
		shareDialog = new ShareContentDialog();
		shareDialog.setMovie(articleId, 1);
		shareDialog.show(getSupportFragmentManager());
		shareDialog.setOnPlatformSelectListener(
			new ShareContentDialog.PlatformSelectListener() {
				@Override
				public void onPlatformSelected(SharePlatform platform) {
					String channel = "";
					switch (platform.getType()) {
						case 1:
							channel = "weChat";
							break;
						case 2:
							channel = "moment";
							break;
						case 3:
							channel = "weibo";
							break;
						case 4:
							channel = "QQ";
							break;
						case 5:
							channel = "QZone";
							break;
						case 7:
							channel = "copyUrl";
							break;
					}
					StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, pageTag, "share", null, channel, null, null, null, statisticParams);
					StatisticsTracker.getInstance().report(statisticPageBean);
				}
			});

		shareDialog.setOnDismissListener(new BaseDialogFragment.DismissListener() {
			@Override
			public void onDismiss() {
				StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, pageTag, "share", null, "close", null, null, null, statisticParams);
				StatisticsTracker.getInstance().report(statisticPageBean);
			}
		});
	}

	/**
	 * Optimistic toggle: the flag and badge change before the request is sent. The count is
	 * adjusted only below 10000, never drops under 0, and above that the display string is kept.
	 * Example: 5, not praised, becomes praised with 6. The original flag and count are captured
	 * first so onFailure can restore them.
	 */
	private void togglePraise() {
		if(commentListBean != null){
			final boolean hasRaise = commentListBean.hasRaise;
			long raiseCount = commentListBean.raiseCount;
			final long oldRaiseCount = raiseCount;

			commentListBean.hasRaise = !hasRaise;
			if(raiseCount < 10000L){
				if(hasRaise){
					if(raiseCount > 0){
						raiseCount--;
					}
				}else{
					raiseCount++;
				}
				commentListBean.raiseCount = raiseCount;
			}

			updatePraiseState(commentListBean.hasRaise,commentListBean.raiseCount,commentListBean.raiseCountShow);

			// Sends 1 when the new state is praised and 0 when it is cleared.
			commentApi.raiseComment(articleId, 0, commentListBean.hasRaise ? 1 : 0, new NetworkManager.NetworkListener() {
				@Override
				public void onSuccess(Object result, String showMsg) {
					handleRaiseResult((SuccessBean) result, showMsg);

				}

				public void handleRaiseResult(SuccessBean result, String showMsg) {

				}

				@Override
				public void onFailure(NetworkException e, String showMsg) {
					if(commentListBean != null){
						commentListBean.hasRaise = hasRaise;
						commentListBean.raiseCount = oldRaiseCount;
						updatePraiseState(commentListBean.hasRaise,commentListBean.raiseCount,commentListBean.raiseCountShow);
					}
				}
			});
		}
	}

	/**
	 * Appends the title, then the photo grid if there are images, then the HTML body if there is
	 * any. The source row comes later from onPageLoaded. The write-comment icon is greyed out when
	 * the article takes no comments, and the click handler checks the same flag.
	 */
	private void bindArticleContent() {
		if (articleDetail != null)
		{
			if(!articleDetail.isNeedRemark()){
				mIvWriteCommentIcon.setColorFilter(getResources().getColor(R.color.color_999999));
			}

			items.add(articleDetail);

			if (!CollectionUtils.isEmpty(imageList))
			{
				ArticleDetailPhotoShowBean showBean = new ArticleDetailPhotoShowBean();
				showBean.images = imageList;
				items.add(showBean);
			}
			if (!TextUtils.isEmpty(articleDetail.getContent())) {
				items.add(articleDetail.getContent());
			}

			// Comments start loading while the list is still being rendered, so their results can
			// arrive before onPageLoaded reveals the section.
			loadComments();
			adapter.setItems( items);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The channel wins over channelType, and the author is added when present. Example: channel
	 * "A" and author "B" give "以上内容由 A发布，作者：B"; author only gives "作者：B"; nothing at all gives "",
	 * in which case onPageLoaded adds no row.
	 */
	private String buildSourceText(ArticleDetailBean data) {
		StringBuffer sbSource = new StringBuffer();
		if (data != null) {
			if (!TextUtils.isEmpty(data.getChannel())) {
				sbSource.append("以上内容由 ");
				sbSource.append(data.getChannel());
				sbSource.append("发布");
				if (!TextUtils.isEmpty(data.getAuthor())) {
					sbSource.append("，作者：");
					sbSource.append(data.getAuthor());
				}
			} else if (!TextUtils.isEmpty(data.getChannelType())) {
				sbSource.append("以上内容由 ");
				sbSource.append(data.getChannelType());
				sbSource.append("发布");
				if (!TextUtils.isEmpty(data.getAuthor())) {
					sbSource.append("，作者：");
					sbSource.append(data.getAuthor());
				}
			} else {
				if (!TextUtils.isEmpty(data.getAuthor())) {
					sbSource.append("作者：");
					sbSource.append(data.getAuthor());
				}
			}
		}
		return sbSource.toString();
	}

	/**
	 * Switches to pager mode with a new adapter over imageList, then moves to the tapped image.
	 * The position is clamped to the range 0 to size-1 before setCurrentItem.
	 */
	@Override
	public void onImageClick(int position,int type)
	{
		updatePageDescription(position);
		viewMode = MODE_IMAGE_PAGER;
		switchViewMode(viewMode);
		imagePagerAdapter = new ArticlePhotoPagerAdapter(this, imageList);
		mPager.setAdapter(imagePagerAdapter);
		if (position < 0)
		{
			position = 0;
		} else if (position > articleDetail.getImageList().size() - 1)
		{
			position = imageList.size() - 1;
		}
		mPager.setCurrentItem(position);
	}

	/**
	 * List mode shows the list, refresh layout and bottom bar on a white title bar with a light
	 * status bar, and applies insets to the content. Pager mode hides those views and shows the
	 * pager and caption on black with a dark status bar, applying insets to the pager. The null
	 * check skips all of this before the views are bound.
	 */
	public void switchViewMode(int viewMode)
	{
		this.viewMode = viewMode;
		if (mRecyclerView != null)
		{
			if (viewMode == MODE_LIST_SCROLL)
			{
				mRecyclerView.setVisibility(View.VISIBLE);
				mRefreshLayout.setVisibility(View.VISIBLE);
				mLlBottomNavigation.setVisibility(View.VISIBLE);
				mPager.setVisibility(View.GONE);
				mDescTv.setVisibility(View.GONE);
				mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
				StatusBarHelper.translucent(ArticleDetailActivity.this, 0);
				StatusBarHelper.setStatusBarLightMode(this);
				ViewUtils.applyInsets(mRlContent,true);

			} else
			{
				mRecyclerView.setVisibility(View.GONE);
				mRefreshLayout.setVisibility(View.GONE);
				mLlBottomNavigation.setVisibility(View.GONE);
				mPager.setVisibility(View.VISIBLE);
				mDescTv.setVisibility(View.VISIBLE);
				mTitleBar.setBackgroundColor(getResources().getColor(R.color.color_black));
				StatusBarHelper.translucent(ArticleDetailActivity.this, Color.BLACK);
				StatusBarHelper.setStatusBarDarkMode(this);
				ViewUtils.applyInsets(mPager, false);
			}
		}
	}

	/**
	 * Releases the web view holder, the video player and any live orientation sensor, cancels both
	 * API clients, and destroys the share dialog.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webViewHolder != null) {
			webViewHolder.onDestroy();
		}
		if (videoPlayer != null) {
			videoPlayer.destroy();
		}
		if (null != orientationSensor) {
			orientationSensor.destroy();
		}
		if (null != articleApi) {
			articleApi.cancel();
		}
		if (null != commentApi) {
			commentApi.cancel();
		}
		if (null != shareDialog) {
			shareDialog.onDestroy();
		}
	}

	@OnClick({R.id.iv_article_detail_back_image_pager, R.id.iv_detail_bottom_navigation_back_icon
		, R.id.iv_detail_bottom_navigation_comment_icon, R.id.iv_detail_bottom_navigation_share_icon
		, R.id.iv_detail_bottom_navigation_write_comment_icon, R.id.iv_detail_bottom_navigation_praise_icon})
	public void onViewClicked(View view) {
		// The back icon closes the screen in list mode and returns to the list from pager mode.
		switch (view.getId()) {
			case R.id.iv_article_detail_back_image_pager:
				switchViewMode(MODE_LIST_SCROLL);
				break;

			case R.id.iv_detail_bottom_navigation_back_icon:
				if(viewMode == MODE_LIST_SCROLL){
					finish();
				}else if(viewMode == MODE_IMAGE_PAGER){
					viewMode = MODE_LIST_SCROLL;
					switchViewMode(viewMode);
				}else{
					finish();
				}
				break;

			case R.id.iv_detail_bottom_navigation_comment_icon:
				trackBarClick("commentListIcon");
				// Works only after the article body has loaded. Example: reading at y=1200, a tap
				// saves 1200 and jumps to the comment section; a second tap scrolls back to 1200.
				if(commentsShown){
					if(atScrollTop){
						savedScrollY = lastTopScrollY;

						if(layoutCommentList != null){
							svScrollView.scrollTo(0, layoutCommentList.getTop());
						}
						atScrollTop = false;
					}else{
						svScrollView.scrollTo(0, savedScrollY);
						atScrollTop = true;
					}
				}
				break;

			case R.id.iv_detail_bottom_navigation_praise_icon:
				if(commentListBean == null){
					return;
				}
				// The click is reported with the praise status from before the toggle. A user who
				// is not logged in is sent to login with this event's string instead.
				HashMap<String, String> praiseParams = new HashMap<>(statisticParams);
				praiseParams.put("likeStatus", commentListBean.hasRaise ? String.valueOf(1):String.valueOf(0));
				StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, pageTag, "bar", null, "likeIcon", null, null, null, praiseParams);
				StatisticsTracker.getInstance().report(statisticPageBean);

				boolean isLogin = UserSession.isLoggedIn();
				if(isLogin){
					if(commentListBean != null){
						togglePraise();
					}
				}else{
					JumpHelper.startLoginActivity(this, statisticPageBean.toString());
				}
				break;

			case R.id.iv_detail_bottom_navigation_share_icon:
				trackBarClick("shareIcon");
				showShareDialog();
				break;

			// The click event returned here is handed to the dialog together with the send
			// listener.
			case R.id.iv_detail_bottom_navigation_write_comment_icon:
				statisticPageBean = trackBarClick("writeCommentIcon");

				//文章信息需要加载完整后，才能打开评论编辑框
				if(articleDetail != null && articleDetail.isNeedRemark() && writeCommentDialog != null){
					writeCommentDialog.show("写评论...", 1, getSupportFragmentManager());
					writeCommentDialog.setSendListener(new WriteCommentDialog.OnSendListener() {
						@Override
						public void onCommentSend(String content, int type) {
							submitComment(content);
						}
					}, statisticPageBean);
				}
				break;
		}
	}

	/**
	 * Reports a bottom-bar click and returns the assembled event so a caller can pass it on.
	 */
	private StatisticPageBean trackBarClick(String item) {
		StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, pageTag, "bar", null, item, null, null, null, statisticParams);
		StatisticsTracker.getInstance().report(statisticPageBean);
		return statisticPageBean;
	}

	/**
	 * The stored listener's onDestroy is called from this activity's onDestroy.
	 */
	public void setWebViewHolder(ArticleDetailWebViewBinder.LifecycleListener holder) {
		webViewHolder = holder;
	}

	/**
	 * Reports the tapped image's URL, then posts the work of opening the photo viewer. URLs become
	 * PhotoBeans whose ids are their list indexes, are placed in the shared PhotoListHolder, and
	 * the viewer opens at the current index. An empty URL list opens nothing.
	 */
	@Override
	public void onShowImageBrowser(final ShowImageBrowser bean) {
		HashMap<String, String> params = new HashMap<>(statisticParams);
		assert bean != null;
		final ShowImageBrowser.Data data = bean.getData();
		assert data != null;
		params.put("url", data.getPhotoImageUrls().get(data.getCurrentImageIndex()));
		trackContentClick("photo", params);

		handler.post(new Runnable() {
			@Override
			public void run() {
				List<PhotoBean> photoBeans = new ArrayList<PhotoBean>();
				ArrayList<String> urls = data.getPhotoImageUrls();
				if (CollectionUtils.isNotEmpty(urls)) {
					for (int i = 0, count = urls.size(); i < count; i++) {
						photoBeans.add(new PhotoBean(String.valueOf(i), urls.get(i), 0));
					}
					PhotoListHolder.getInstance().photos = photoBeans;
					JumpHelper.startPhotoDetailActivity(ArticleDetailActivity.this, photoBeans.size(), data.getCurrentImageIndex(), -1);
				}
			}
		});
	}

	/**
	 * linkType "2" is reported as a movie card and anything else as a link; the app link is then
	 * handed to the scheme handler.
	 */
	@Override
	public void onOpenAppLink(OpenAppLinkBean bean) {
		if (null != bean) {
			HashMap<String, String> params = new HashMap<>(statisticParams);
			OpenAppLinkBean.DataBean data = bean.getData();
			if (null != data) {
				params.put("appLink", data.getApplinkData());
				trackContentClick("2".equals(data.linkType) ? "movieCard" : "link", params);
				SchemeHandler.handleUriString(this, data.getApplinkData());
			}
		}
	}

	/**
	 * The URL is added only when data is present. Playback is posted so it starts after this
	 * callback returns.
	 */
	@Override
	public void onShowVideoPlayer(final ShowVideoPlayerBean bean) {
		HashMap<String, String> params = new HashMap<>(statisticParams);
		if(bean != null){
			if(bean.data != null){
				params.put("url",bean.data.videoUrl);
			}
			trackContentClick("video", params);
			handler.post(new Runnable() {
				@Override
				public void run() {
					playVideo(bean);
				}
			});
		}
	}

	/**
	 * Reports reading progress as the article's total height and the height scrolled so far.
	 */
	@Override
	public void onScrollOffset(int articleHeight, int scrollHeight) {
		HashMap<String, String> params = new HashMap<>(statisticParams);
		params.put("articlesHeight", String.valueOf(articleHeight));
		params.put("curArticlesHeight", String.valueOf(scrollHeight));
		trackContentClick("progress", params);
	}

	/**
	 * Fired when the body has rendered. It enables the comment-icon toggle, appends or refreshes
	 * the source row as the last item, and reveals the comment section.
	 */
	@Override
	public void onPageLoaded() {
		commentsShown = true;
		String sourceText = buildSourceText(articleDetail);
		if(!TextUtils.isEmpty(sourceText)){
			sourceBean.source = sourceText;
			boolean existed = items.remove(sourceBean);
			items.add(sourceBean);

			if(existed){
				adapter.notifyItemChanged(items.size()-1);
			}else{
				adapter.notifyItemInserted(items.size()-1);
			}
		}

		layoutCommentList.setVisibility(View.VISIBLE);
	}

	private void trackContentClick(String item,HashMap<String,String > params) {
		StatisticPageBean statisticPageBean = StatisticDataBuild.assemble(null, pageTag, "content", null, item, null, null, null, params);
		StatisticsTracker.getInstance().report(statisticPageBean);
	}

	private ArticleDetailWebViewBinder.LifecycleListener webViewHolder;

	public void playVideo(ShowVideoPlayerBean bean) {
		if (videoPlayer != null) {
			videoPlayer.play(bean);
		}
	}

	/**
	 * The video player gets the first chance to consume back. After that, pager mode returns to
	 * the list, and only list mode leaves the screen.
	 */
	@Override
	public void onBackPressed() {
		if (videoPlayer != null && videoPlayer.handleBackPress()) {
		} else if (viewMode == MODE_IMAGE_PAGER) {
			switchViewMode(MODE_LIST_SCROLL);
			viewMode = MODE_LIST_SCROLL;
		} else {
			super.onBackPressed();
		}
	}

	private boolean landscape;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Remembered so that restoreOrientation can request the opposite orientation.
		landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (videoPlayer != null) {
			videoPlayer.onConfigurationChanged(newConfig);
		}
	}

	/**
	 * The sensor exists only between enterFullScreen and exitFullScreen, so outside full screen
	 * these calls are skipped.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (orientationSensor != null) {
			orientationSensor.enable();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (orientationSensor != null) {
			orientationSensor.disable();
		}
	}

	/**
	 * The write-comment dialog is closed while paused and shown again in onResume if it was open.
	 * The page-end and page-start calls are paired across pause and resume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		wasCommentDialogVisible = writeCommentDialog.isVisible();
		if (wasCommentDialogVisible) {
			writeCommentDialog.dismiss();
		}
		TCAgent.onPageEnd(this, "articleDetail");
		if (videoPlayer != null) {
			videoPlayer.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onPageStart(this, "articleDetail");
		if (videoPlayer != null) {
			videoPlayer.resume();
		}
		boolean loginReceived = loginEventReceived;
		if (wasCommentDialogVisible) {
			writeCommentDialog.show(getSupportFragmentManager());
		}
	}

	private OrientationSensor orientationSensor;

	public void setDarkStatusBar() {
		StatusBarHelper.setStatusBarDarkMode(this);
	}

	/**
	 * Clears the system UI flags and translucent status, restores the colour saved at startup (API
	 * 21 and up), then switches to light mode.
	 */
	public void setLightStatusBar() {
		View decorView = this.getWindow().getDecorView();
		decorView.setSystemUiVisibility(0);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.getWindow().setStatusBarColor(originalStatusBarColor);
		}
		StatusBarHelper.setStatusBarLightMode(this);
	}

	public void keepScreenOn() {
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void allowScreenOff() {
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private void saveStatusBarColor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int color = this.getWindow().getStatusBarColor();
			originalStatusBarColor = color;
		}
	}

	/**
	 * A new sensor is created on each entry, and exitFullScreen destroys it and nulls the field,
	 * so onStart and onStop skip it again.
	 */
	@Override
	public void enterFullScreen() {
		keepScreenOn();
		orientationSensor = new OrientationSensor(ArticleDetailActivity.this, ArticleDetailActivity.this);
		orientationSensor.enable();
	}

	@Override
	public void exitFullScreen() {
		allowScreenOff();
		if (orientationSensor != null) {
			orientationSensor.destroy();
			orientationSensor = null;
		}
	}

	/**
	 * Requests the opposite of the last reported orientation: portrait when the device was
	 * landscape, landscape otherwise.
	 */
	@Override
	public void restoreOrientation() {
		setRequestedOrientation( landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public void restoreDarkStatusBar() {
		setDarkStatusBar();
	}

	@Override
	public void restoreLightStatusBar() {
		setLightStatusBar();
	}

	@Override
	public void onLandScape(int orientation) {
		setRequestedOrientation(orientation);
	}

	@Override
	public void onPortrait(int orientation) {
		setRequestedOrientation(orientation);
	}

	/**
	 * Requests the next page only when the last response said more exist; otherwise the footer
	 * shows that there is no more data.
	 */
	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		loadingMore = true;
		if(hasMoreComments){
			loadComments();
		}else{
			mRefreshLayout.finishLoadMoreWithNoMoreData();
		}
	}

	/**
	 * EventBus delivers the event on the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLogin(LoginEvent event){

		loginEventReceived = true;
		loadingMore = false;
	}

	/**
	 * Posts a new comment on this article with the reply fields left empty, behind a loading
	 * dialog tied to commentApi. On bizCode 0, the dialog text is cleared and the comment is
	 * inserted locally without a reload. Otherwise the server's bizMsg is shown, or "网络异常" when it
	 * is empty.
	 */
	private void submitComment(final String content) {
		CommentReplyApiBean replyBean = new CommentReplyApiBean();
		replyBean.objectId = this.articleId;
		replyBean.commentContent = content;
		replyBean.objectType = "2";
		replyBean.replyWho = "";
		replyBean.ownerCommentId = "";
		replyBean.commentOrReply = "1";
		replyBean.firstReplyId = "";
		final LoadingDialogManager dialogManager = LoadingDialogManager.getInstance();
		dialogManager.show(ArticleDetailActivity.this, commentApi);
		commentApi.cancel();
		commentApi.replyComment(replyBean, new NetworkManager.NetworkListener() {
			@Override
			public void onSuccess(Object result, String showMsg) {
				handleReplyResult((CommentReplyBean) result, showMsg);
			}

			public void handleReplyResult(CommentReplyBean result, String showMsg) {
				dialogManager.dismiss();
				if(result != null){
					if(result.bizCode == 0){
						writeCommentDialog.dismiss();
						if(writeCommentDialog.getEditText() != null){
							writeCommentDialog.getEditText().setText("");
						}
						insertLocalComment(result,content);
					}else{
						String errorMessage = result.bizMsg;
						if(!TextUtils.isEmpty(errorMessage)){
							MToastUtils.showShortToast(errorMessage);
						}else{
							MToastUtils.showShortToast("网络异常");
						}
					}
				}else{
					MToastUtils.showShortToast(showMsg);
				}
			}

			@Override
			public void onFailure(NetworkException e, String showMsg) {
				dialogManager.dismiss();
				MToastUtils.showShortToast(showMsg);
			}
		});
	}

	/**
	 * 插入一条本地评论
	 */
	private void insertLocalComment(CommentReplyBean replyResult,String commentContent) {
		// Nothing happens until a comment page has loaded. The new comment is built from the
		// session user and placed first in both the stored list and the rendered rows. The count
		// goes up only below 10000, and above that the display string is reused. The view then
		// scrolls to the comment section.
		if(commentListBean != null){
			List<CommentBean> comments = commentListBean.commentList;
			if(comments == null){
				comments = new ArrayList<>();
				commentListBean.commentList = comments;
			}
			CommentBean myComment = new CommentBean();
			myComment.commentUserName = UserSession.getNickName();
			myComment.commentUserId = UserSession.getUid();
			myComment.commentHeadImg = UserSession.getAvatarUrl();
			myComment.commentDate = MTimeUtils.getLastDiffServerTime();
			if(replyResult.commentId != null){
				myComment.commentId = Long.parseLong(replyResult.commentId);
			}
			myComment.myCommnet = true;
			myComment.hasRaise = false;
			myComment.commentContent = commentContent;
			myComment.raiseCount = 0;
			myComment.commentCount = 0;
			myComment.secondReplyList = new ArrayList<>();
			comments.add(0,myComment);

			commentPresenter.insertComment(0, myComment);

			if(commentListBean.commentCount < 10000L){
				commentListBean.commentCount++;
				mTvCommentCount.setText(String.valueOf(commentListBean.commentCount));
				tvCommentListNumber.setText(String.format(commentListTitle + " (%s)", commentListBean.commentCount));
			}else{
				mTvCommentCount.setText(commentListBean.commentCountShow);
				tvCommentListNumber.setText(String.format(commentListTitle + " (%s)", commentListBean.commentCountShow));
			}

			svScrollView.scrollTo(0, layoutCommentList.getTop());
		}
	}

	/**
	 * Called from the comment list's error state; reloads from the first page.
	 */
	@Override
	public void onRetry() {
		commentPage = 1;
		loadComments();
	}

	/**
	 * Mirrors the presenter's current list into commentListBean, but only when that list already
	 * exists.
	 */
	@Override
	public void onCommentsLoaded(List<CommentBean> data) {
		if(commentListBean != null){
			List<CommentBean> comments = commentListBean.commentList;
			if(comments != null){
				comments.clear();
				comments.addAll(data);
			}
		}
	}

	/**
	 * Runs after the presenter's list changes. If it is now empty, page 1 is refetched when more
	 * comments exist, and the empty state is shown otherwise. Level 0 means a top-level comment
	 * was removed, so the count drops. Example: the only comment is deleted, the count becomes 0,
	 * the badge clears, the heading shows the bare title and the page resets to 1.
	 */
	@Override
	public void onRepliesLoaded(List<CommentBean> data, int level) {
		if(commentListBean != null){
			List<CommentBean> comments = commentListBean.commentList;
			if(comments != null){
				comments.clear();
				comments.addAll(data);
				if(comments.size() <= 0){
					if(hasMoreComments){
						commentPage = 1;
						loadComments();
					}else{
						commentPresenter.showEmptyState();
					}
				}
			}
			if(level == 0){
				//若删除的是评论
				if(commentListBean.commentCount < 10000L){
					commentListBean.commentCount--;
					if(commentListBean.commentCount <= 0){
						commentPresenter.showEmptyState();

						commentPage = 1;
						mTvCommentCount.setText("");
						tvCommentListNumber.setText(commentListTitle);
					}else{
						mTvCommentCount.setText(String.valueOf(commentListBean.commentCount));
						tvCommentListNumber.setText(String.format(commentListTitle+ " (%s)", commentListBean.commentCount));
					}
				}else{
					mTvCommentCount.setText(commentListBean.commentCountShow);
					tvCommentListNumber.setText(String.format(commentListTitle + " (%s)", commentListBean.commentCountShow));
				}
			}
		}
	}
}
