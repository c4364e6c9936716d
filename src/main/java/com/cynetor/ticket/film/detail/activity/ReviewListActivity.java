/*
 * Shows a movie's reviews in two blocks, plus a row of review-type tags that filter both blocks.
 * The hot block is filled only on the first page, and the newest block grows page by page.
 * initDatas requests the page at pageIndex for commentTypeId. handleCommentList then chooses
 * between the no-data view and the lists and hands off to the render methods, which advance
 * pageIndex when more new reviews exist. Pull-down refresh, a tag tap and onLoadMore each reset or
 * reuse that shared paging state before calling initDatas again. Praise taps update the tapped row
 * at once and put the bean back if the request fails.
 */
package com.cynetor.ticket.film.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.common.bean.CommentBean;
import com.cynetor.ticket.common.utils.JumpHelper;
import com.cynetor.ticket.common.utils.StringUtil;
import com.cynetor.ticket.film.bean.SuccessBean;
import com.cynetor.ticket.film.detail.repository.MovieDetailApi;
import com.cynetor.ticket.film.detail.adapter.CommentTypeAdapter;
import com.cynetor.ticket.film.detail.adapter.ReviewAdapter;
import com.cynetor.ticket.film.detail.bean.CommentTypeBean;
import com.cynetor.ticket.film.detail.bean.FilmCommentListBean;
import com.cynetor.ticket.film.detail.widget.ObservableScrollView;
import com.cynetor.ticket.home.search.widget.FlowLayout;
import com.cynetor.ticket.film.widget.TagFlowLayout;
import com.cynetor.ticket.manager.login.UserSession;
import com.cynetor.ticket.manager.event.entity.LoginEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 影评列表页
 */
public class ReviewListActivity extends BaseActivity
    implements ReviewAdapter.ReviewActionListener, OnRefreshLoadMoreListener {

  private MovieDetailApi reviewManager;
  private String movieId;
  /**
   * Backing lists owned by the activity and shared with the two adapters, so clearing or filling
   * them followed by notifyDataSetChanged is what changes the screen.
   */
  private List<CommentBean> hotComments = new ArrayList<>();
  private List<CommentBean> newComments = new ArrayList<>();
  private ReviewAdapter hotCommentAdapter;
  private ReviewAdapter newCommentAdapter;
  /**
   * Starts from the intent extra (0 if absent) and is overwritten with the server's current type
   * after each successful load.
   */
  private int commentTypeId;
  /**
   * Next page to request; it stays at 1 until a response says more new reviews exist, then moves
   * forward by one per load.
   */
  private int pageIndex = 1;
  /**
   * Copied from the latest new-review block and decides whether onLoadMore sends a request.
   */
  private boolean hasMore;
  //用来标识是显示loading 网络异常界面 空界面
  private boolean firstLoad = true;
  /**
   * 头部标题
   */
  @BindView(R.id.act_base_title_back_iv)
  ImageView mBackIv;
  @BindView(R.id.act_base_title_middle_tv)
  TextView mTitleTv;
  @BindView(R.id.act_base_title_right_tv)
  TextView mRightTv;
  /**
   * 累计发布条数
   */
  @BindView(R.id.act_review_list_total_tv)
  TextView mTotalTv;
  /**
   * 下拉、上拉
   */
  @BindView(R.id.act_release_list_smart_refresh_layout)
  SmartRefreshLayout mRefreshLayout;
  @BindView(R.id.tf_comment_type_list)
  TagFlowLayout layoutCommentType;
  @BindView(R.id.sv_comment_list)
  ObservableScrollView mScrollView;
  @BindView(R.id.layout_comment_list)
  LinearLayout layoutCommentList;
  @BindView(R.id.layout_comment_no_data)
  LinearLayout layoutNoData;
  @BindView(R.id.layout_hot_comment)
  LinearLayout layoutHotComment;
  @BindView(R.id.tv_hot_comment_title)
  TextView tvHotCommentTitle;
  @BindView(R.id.rv_hot_comment_list)
  RecyclerView rvHotCommentList;
  @BindView(R.id.layout_new_comment)
  LinearLayout layoutNewComment;
  @BindView(R.id.tv_new_comment_title)
  TextView tvNewCommentTitle;
  @BindView(R.id.rv_new_comment_list)
  RecyclerView rvNewCommentList;
  private Unbinder unbinder;
  /**
   * Praise text view of the row last tapped, set in onPraiseAction just before updatePraiseView
   * draws on it.
   */
  private TextView praiseTv;
  private String movieName;
  private String movieCover;

  @Override
  protected int getLayoutId() {
    return R.layout.act_review_list;
  }

  /**
   * Packs the extras that initBundleExtra reads back, so the key names in both places must match.
   */
  public static void start(Context context, String movieId, String movieName, String movieCover
      , int commentTypeId, String from) {
    Intent intent = new Intent(context, ReviewListActivity.class);
    intent.putExtra("movieId", movieId);
    intent.putExtra("movieName", movieName);
    intent.putExtra("movieCover", movieCover);
    intent.putExtra("commentTypeId", commentTypeId);
    putReferIntent(context, from, intent);
    context.startActivity(intent);
  }

  @Override
  protected void initBundleExtra(Bundle savedInstanceState) {
    movieId = getIntent().getStringExtra("movieId");
    movieName = getIntent().getStringExtra("movieName");
    movieCover = getIntent().getStringExtra("movieCover");
    commentTypeId = getIntent().getIntExtra("commentTypeId", 0);
  }

  @Override
  protected void initViews() {
    // Binding must run first, because every view field used below is null until ButterKnife fills
    // it.
    unbinder = ButterKnife.bind(this);
    StatusBarHelper.setStatusBarLightMode(ReviewListActivity.this);
    setTitleShow(false);
    reviewManager = new MovieDetailApi();
    mRefreshLayout.setOnRefreshLoadMoreListener(this);
    //下拉刷新是否可用
    mRefreshLayout.setEnableRefresh(true);
    //上拉加载是否可用
    mRefreshLayout.setEnableLoadMore(true);
    pageTag = "commentList";

    // Each adapter holds the field list itself, and the activity receives its praise and comment
    // callbacks.
    hotCommentAdapter = new ReviewAdapter(this, hotComments, this);
    rvHotCommentList.setAdapter(hotCommentAdapter);
    newCommentAdapter = new ReviewAdapter(this, newComments, this);
    rvNewCommentList.setAdapter(newCommentAdapter);
  }

  @Override
  protected void initDatas() {
    // Only the first load of a filter shows the full-screen loading state; later pages rely on the
    // refresh layout's own indicator.
    if (firstLoad) {
      showLoading();
    }
    reviewManager.getFilmComments(movieId, pageIndex, commentTypeId,
        new NetworkManager.NetworkListener<FilmCommentListBean>() {

          @Override
          public void onSuccess(FilmCommentListBean result, String showMsg) {
            handleCommentList(result, showMsg);
          }

          @Override
          public void onFailure(NetworkException<FilmCommentListBean> e,
                                String error) {
            // Both indicators are stopped because the same request serves pull-down refresh and
            // load-more.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            MToastUtils.showShortToast(error);
            // After the first load, a failure only shows the toast and keeps the list already on
            // screen.
            if (firstLoad)
              showError();
          }
        });
  }

  /**
   * On a result with bizCode 0 this fills the title bar, tags and lists. Any other code, or a null
   * result, shows the empty state only if nothing has loaded yet. firstLoad is cleared after every
   * successful callback, whatever the result held.
   */
  void handleCommentList(FilmCommentListBean result, String showMsg) {
    mRefreshLayout.finishRefresh();
    mRefreshLayout.finishLoadMore();
    if (result != null) {
      if (result.getBizCode() == 0) {
        showSuccess();
        if (!TextUtils.isEmpty(result.getFilmName())) {
          mTitleTv.setText(result.getFilmName());
        } else {
          mTitleTv.setText(StringUtil.getString(movieName));
        }
        mRightTv.setText(StringUtil.getString(result.getFilmReviewTips(),
            R.string.write_short_comment));
        // Adopting the server's type keeps later pages on the type the server actually returned,
        // and renderCommentTypes passes it to the tag adapter.
        commentTypeId = result.getCurCommentType();
        renderCommentTypes(result.getCommentTypeList());
        FilmCommentListBean.HotCommentBean hotCommentBean = result.getMostHotComment();
        FilmCommentListBean.NewCommentBean newCommentBean = result.getMostNewComment();
        Log.e(TAG,
            "onSuccess: " + (hotCommentBean == null || CollectionUtils.isEmpty(hotCommentBean.getCommentList())));
        Log.e(TAG, "onSuccess: "
            + (newCommentBean == null || CollectionUtils.isEmpty(newCommentBean.getCommentList())));
        // The no-data view appears only on page 1 and only when both the hot and new lists are
        // null or empty. A later page with nothing in it falls to the else branch and leaves the
        // loaded list in place.
        if (pageIndex == 1 && (hotCommentBean == null || CollectionUtils.isEmpty(hotCommentBean.getCommentList()))
            && (newCommentBean == null || CollectionUtils.isEmpty(newCommentBean.getCommentList()))) {
          layoutNoData.setVisibility(View.VISIBLE);
          layoutCommentList.setVisibility(View.GONE);
        } else {
          layoutNoData.setVisibility(View.GONE);
          layoutCommentList.setVisibility(View.VISIBLE);
          renderHotComments(hotCommentBean);
          renderNewComments(newCommentBean);
        }
      } else if (firstLoad) {
        showEmpty();
      }
    } else if (firstLoad) {
      showEmpty();
    }
    firstLoad = false;
  }

  private void renderCommentTypes(List<CommentTypeBean> commentTypes) {
    // 只有请求第一页时才设置
    if (pageIndex != 1) {
      return;
    }
    if (CollectionUtils.isEmpty(commentTypes)) {
      layoutCommentType.setVisibility(View.GONE);
    } else {
      layoutCommentType.setVisibility(View.VISIBLE);
      CommentTypeAdapter adapter = new CommentTypeAdapter(this, commentTypes, commentTypeId);
      layoutCommentType.setAdapter(adapter);
      // A tag tap restarts paging for the chosen type: scroll to the top, back to page 1,
      // load-more re-enabled, full-screen loading again, both lists emptied, then a new request.
      layoutCommentType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
          if (mScrollView != null)
            mScrollView.smoothScrollTo(0, 0);
          pageIndex = 1;
          mRefreshLayout.resetNoMoreData();
          // 选择评论类型
          adapter.setSelectedId(commentTypeId);
          commentTypeId = commentTypes.get(position).getCommentTypeId();
          firstLoad = true;
          hotComments.clear();
          newComments.clear();
          initDatas();
          return false;
        }
      });
    }
  }

  /**
   * Hot reviews are replaced rather than appended, and only on page 1, so later pages leave this
   * block as it is; a null block or an empty list hides it.
   */
  private void renderHotComments(FilmCommentListBean.HotCommentBean hotCommentBean) {
    if (pageIndex == 1) {
      if (hotCommentBean == null) {
        layoutHotComment.setVisibility(View.GONE);
      } else {
        List<CommentBean> hotList = hotCommentBean.getCommentList();
        if (CollectionUtils.isEmpty(hotList)) {
          layoutHotComment.setVisibility(View.GONE);
        } else {
          layoutHotComment.setVisibility(View.VISIBLE);
          tvHotCommentTitle.setText(hotCommentBean.getTitle());
          hotComments.clear();
          hotComments.addAll(hotList);
          hotCommentAdapter.notifyDataSetChanged();
        }
      }
    }
  }

  /**
   * New reviews are appended on every page. Example: page 1 returns 10 with hasMore true, so
   * pageIndex becomes 2 and the next load-more appends page 2; once hasMore is false, pageIndex
   * stays put and onLoadMore stops requesting. A null block hides the section, while a null list
   * still shows it with its title.
   */
  private void renderNewComments(FilmCommentListBean.NewCommentBean newCommentBean) {
    if (newCommentBean == null) {
      layoutNewComment.setVisibility(View.GONE);
    } else {
      hasMore = newCommentBean.isHasMore();
      tvNewCommentTitle.setText(newCommentBean.getTitle());
      List<CommentBean> newList = newCommentBean.getCommentList();
      layoutNewComment.setVisibility(View.VISIBLE);
      if (newList != null) {
        newComments.addAll(newList);
      }
      newCommentAdapter.notifyDataSetChanged();
      if (hasMore)
        pageIndex++;
    }
  }

  @Override
  protected void onNetReload(View v) {
    initDatas();
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // Without more pages no request is made, and the layout switches to its no-more-data footer.
    if (hasMore)
      initDatas();
    else
      mRefreshLayout.finishLoadMoreWithNoMoreData();
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // Refresh starts over: both lists are emptied before the request, and setNoMoreData(false)
    // lifts the footer set by onLoadMore. firstLoad is left as it is, so after the first load a
    // failed refresh only shows the toast.
    pageIndex = 1;
    hotComments.clear();
    newComments.clear();
    mRefreshLayout.setNoMoreData(false);
    initDatas();
  }

  //发送点赞/取消点赞请求
  public void sendPraiseRequest(final CommentBean bean, int position) {
    // The state is captured before onPraiseAction calls updatePraiseView, so onFailure can restore
    // the bean's values from before the tap and redraw both lists.
    final boolean oldRaise = bean.hasRaise;
    final long oldCount = bean.raiseCount;
    reviewManager.setCommentFlag(String.valueOf(bean.commentId),
        position, new NetworkManager.NetworkListener<SuccessBean>() {
          @Override
          public void onSuccess(SuccessBean result, String showMsg) {
            handlePraiseResult(result, showMsg);
          }

          void handlePraiseResult(SuccessBean result, String showMsg) {
            if ("0".equals(result.bizCode)) {
              TextUtils.isEmpty(result.likeNum);
            }
          }

          @Override
          public void onFailure(NetworkException<SuccessBean> e, String error) {
            bean.hasRaise = oldRaise;
            bean.raiseCount = oldCount;
            hotCommentAdapter.notifyDataSetChanged();
            newCommentAdapter.notifyDataSetChanged();
            MToastUtils.showShortToast(error);
          }
        });
  }

  //更新点赞view
  public void updatePraiseView(int state, CommentBean bean) {

    // Does nothing for a signed-out user; onPraiseAction already sends those users to login before
    // reaching here.
    if (!UserSession.isLoggedIn()) {
      return;
    }

    // state picks the icon: 1 draws the pressed icon, and any other value draws the normal one.
    if (state == 1)//未点赞->点赞
    {
      Drawable praiseDrawable =
          ContextCompat.getDrawable(this, R.drawable.icon_article_detail_praise_press);
      praiseTv.setCompoundDrawablesWithIntrinsicBounds(praiseDrawable, null,
          null, null);
    } else //已点赞->未点赞
    {
      Drawable praiseDrawable =
          ContextCompat.getDrawable(this, R.drawable.icon_article_detail_praise_normal);
      praiseTv.setCompoundDrawablesWithIntrinsicBounds(praiseDrawable, null,
          null, null);
    }

    //点赞的itemView数据更新计算
    long raiseCount = bean.raiseCount;
    // The count changes only up to 10000: it drops by one if hasRaise is set and otherwise rises
    // by one. Example: 42 with hasRaise false becomes 43, while 10001 stays 10001.
    if (raiseCount <= 10000) {
      //不超过1万
      bean.raiseCount = bean.hasRaise ? (raiseCount - 1) :
          (raiseCount + 1);
    }

    // Below 10000, a positive count shows as a number and 0 or less shows as empty text; from
    // 10000 up, the server's raiseCountShow text is used. Example: 10000 with hasRaise true
    // becomes 9999 and shows "9999".
    if (bean.raiseCount < 10000) {
      if (bean.raiseCount > 0) {
        praiseTv.setText(String.valueOf(bean.raiseCount));
      } else {
        praiseTv.setText("");
      }

    } else {
      //达到1万时显示raiseCountShow
      praiseTv.setText(bean.raiseCountShow);
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginSuccess(LoginEvent event) {
    initDatas();
  }

  @Override
  public void onPraiseAction(CommentBean bean, int position, BaseViewHolder holder,
                             int realPosition) {
    // Signed-out users are sent to login, and nothing is changed or requested.
    if (!UserSession.isLoggedIn()) {
      JumpHelper.startLoginActivity(this,
          buildDefaultStatistic().toString());
      return;
    }
    // The tapped row's praise view is stored before both calls, because updatePraiseView draws on
    // praiseTv rather than on the holder.
    praiseTv = holder.getView(R.id.item_film_detail_review_praise_tv);
    sendPraiseRequest(bean, position);
    updatePraiseView(position, bean);
  }

  @Override
  public void onCommentAction(long commentId, int position, int realPosition) {
    // 打开影评详情
    JumpHelper.startFilmReviewDetailActivity(this, String.valueOf(commentId),
        buildDefaultStatistic().toString());
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Page timing uses the same name as pageTag, started in onResume and ended here.
    TCAgent.onPageEnd(this, "commentList");
  }

  @Override
  protected void onResume() {
    super.onResume();
    TCAgent.onPageStart(this, "commentList");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // reviewManager is checked for null because it is only created in initViews.
    if (reviewManager != null) {
      reviewManager.cancel();
    }
  }

  /**
   * Only the two ids listed here reach this handler, through the click listeners set by the
   * generated binding.
   */
  @OnClick({R.id.act_base_title_back_iv, R.id.act_base_title_right_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.act_base_title_back_iv://返回
        finish();
        break;
      case R.id.act_base_title_right_tv://写影评
        JumpHelper.startReleaseFilmActivity(this, movieId, 1,
            buildDefaultStatistic().toString());
        break;
      default:
        break;
    }
  }
}
