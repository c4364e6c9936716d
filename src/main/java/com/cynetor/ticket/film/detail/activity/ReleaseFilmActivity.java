/*
 * Edits the user's entry for one film under two tabs: "想看" (want to see, tab 0) and "看过" (seen,
 * tab 1). initDatas loads the current status, the comment and the rating, and only then attaches
 * the pager. On tab changes the review text is carried from the tab being left into the one
 * entered. Submitting sends the current tab's text, with a score only on tab 1. On success the new
 * state is returned to the caller through setResult, and the activity closes.
 */
package com.cynetor.ticket.film.detail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.base.BaseActivity;
import com.cynetor.ticket.film.bean.SuccessBean;
import com.cynetor.ticket.film.detail.adapter.ReleasePagerAdapter;
import com.cynetor.ticket.film.detail.bean.MovieScoreStatusBean;
import com.cynetor.ticket.film.detail.repository.MovieDetailApi;
import com.tendcloud.tenddata.TCAgent;

public class ReleaseFilmActivity extends BaseActivity implements ViewPager.OnPageChangeListener, SmartTabLayout.TabProvider {
    /**
     * Used both as the request code and as the result code passed to setResult.
     */
    public final static int REQUEST_CODE = 1;

    private static final String KEY_COMMENT = "comment";
    private static final String KEY_SCORE = "score";
    private static final String KEY_TAB_INDEX = "tabIndex";

    @BindView(R.id.act_release_film_title_bar)
    LinearLayout mTitleBar;

    @BindView(R.id.act_release_film_cancel)
    TextView mCancel;

    @BindView(R.id.act_release_film_sure)
    public TextView mSure;

    @BindView(R.id.act_release_film_tablayout)
    SmartTabLayout mTabLayout;

    @BindView(R.id.act_release_film_viewpager)
    ViewPager mViewpager;


    private String movieId;
    private FragmentPagerAdapter pagerAdapter;
    private Unbinder unbinder;
    /**
     * Review text shared by both tabs; it is set from the server, copied on tab change, reread at
     * submit, and returned in the result.
     */
    public String reviewContent;
    /**
     * Starts as the server's myRating; it is sent only when submitting from tab 1, where it must
     * be above zero.
     */
    public float myScore;
    /**
     * Defaults to 1 (the seen tab) when the extra is absent.
     */
    private int initialTab;
    /**
     * Stays null until the first onPageSelected, which lets later calls tell a real tab change
     * apart from the first selection.
     */
    private View selectedTab;
    private TextView selectedTabTitle;

    public static void startForResult(MBaseActivity activity, String movieId, int initialTabIndex, String refer) {
        Intent intent = new Intent(activity, ReleaseFilmActivity.class);
        intent.putExtra("movieId", movieId);
        intent.putExtra(KEY_TAB_INDEX, initialTabIndex);
        putReferIntent(activity, refer, intent);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        movieId = getIntent().getStringExtra("movieId");
        initialTab = getIntent().getIntExtra(KEY_TAB_INDEX, 1);
        // currentTab starts equal to initialTab, because onPageSelected updates it only on later
        // tab changes.
        currentTab = initialTab;
    }

    private FragmentManager fragmentManager;
    /**
     * Set from the server, then replaced on a successful submit by 4 for tab 1 or 3 for tab 0.
     */
    public int wantSeeType;
    /**
     * String form of the server's commentId, sent with both the post and the delete requests.
     */
    private String commentId;

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        setTitleShow(false);

        // Created here, before initDatas uses it.
        presenter = new MovieDetailApi();
        mTabLayout.setCustomTabView(this);
        mTabLayout.setOnPageChangeListener(this);

        // Built now but attached only after the status request succeeds.
        pagerAdapter = new ReleasePagerAdapter(getSupportFragmentManager());
        pageTag = "commentEdit";
    }

    @Override
    protected void initDatas() {
        showLoading();
        presenter.getMovieScoreStatus(movieId, new NetworkManager.NetworkListener<MovieScoreStatusBean>() {
            @Override
            public void onSuccess(MovieScoreStatusBean data, String str) {
                showSuccess();
                // A null body shows the empty view, and the pager is never attached.
                if (data == null) {
                    showEmpty();
                    return;
                }
                reviewContent = data.comment;
                commentId = String.valueOf(data.commentId);
                wantSeeType = data.wantSeeType;
                myScore = data.myRating;
                // The adapter must be set before setViewPager, because the tab layout builds its
                // tabs from the pager's adapter through createTabView.
                mViewpager.setAdapter(pagerAdapter);
                mTabLayout.setViewPager(mViewpager);
                mViewpager.setCurrentItem(initialTab);
            }

            @Override
            public void onFailure(NetworkException exception, String msg) {
                showError();
            }
        });
    }

    @Override
    protected void onNetReload(View v) {
        initDatas();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "commentEdit");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "commentEdit");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_release_film;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public View createTabView(ViewGroup container, final int position, PagerAdapter adapter) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_act_release_film_tab, container, false);
        TextView title = view.findViewById(R.id.act_release_film_tab_title_tv);
        // The tab that was not passed in as initial is greyed; the initial tab keeps the layout's
        // text color.
        if (position == 0) {
            title.setText("想看");
            if (initialTab == 1) {
                title.setTextColor(getResources().getColor(R.color.gray_999999));
            }
        }

        if (position == 1) {
            title.setText("看过");
            if (initialTab == 0) {
                title.setTextColor(getResources().getColor(R.color.gray_999999));
            }
        }
        return view;
    }

    @Override
    public void onPageSelected(int position) {
        // The first call only colors the new title dark and records it. Later calls also grey the
        // previous title, reset the submit button's alpha to 1, update currentTab, and copy the
        // text of the tab being left into the field of the tab entered; for example, moving from 0
        // to 1 copies the want-to-see text into the seen field.
        if (mTabLayout != null) {
            View v = mTabLayout.getTabAt(position);
            if (v != null) {
                TextView title = v.findViewById(R.id.act_release_film_tab_title_tv);
                if (selectedTab != null) {
                    mSure.setAlpha(1f);
                    selectedTabTitle.setTextColor(getResources().getColor(R.color.gray_999999));
                }
                title.setTextColor(getResources().getColor(R.color.color_333333));
                if (selectedTab != null) {
                    currentTab = position;
                    EditText wantSeeEt = pagerAdapter.getItem(0).getView().findViewById(R.id.frag_release_film_review_et);
                    EditText hadSeenEt = pagerAdapter.getItem(1).getView().findViewById(R.id.frag_release_film_seen_review_et);
                    // If either field cannot be found, the method returns before recording the new
                    // tab.
                    if (wantSeeEt == null || hadSeenEt == null) {
                        return;
                    }
                    if (position == 1) {
                        reviewContent = wantSeeEt.getText().toString();
                        hadSeenEt.setText(reviewContent);
                    } else if (position == 0) {
                        reviewContent = hadSeenEt.getText().toString();
                        wantSeeEt.setText(reviewContent);
                    }
                }
                selectedTab = v;
                selectedTabTitle = title;
            }
        }
    }

    private int currentTab;
    private MovieDetailApi presenter;

    /**
     * Tab 0 submits with score 0 and tab 1 with myScore; in both cases the text is read from the
     * current tab's field.
     */
    private void submitReview() {
        showLoading();
        float score;
        if (currentTab == 0) {
            EditText wantSeeEt = pagerAdapter.getItem(0).getView().findViewById(R.id.frag_release_film_review_et);
            reviewContent = wantSeeEt.getText().toString();
            score = 0;
        } else {
            EditText hadSeenEt = pagerAdapter.getItem(1).getView().findViewById(R.id.frag_release_film_seen_review_et);
            reviewContent = hadSeenEt.getText().toString();
            score = myScore;
        }
        presenter.postMovieComment(movieId, score, reviewContent, commentId, new NetworkManager.NetworkListener<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean data, String str) {
                showSuccess();
                // A null body shows a failure toast and closes without setting a result.
                if (data == null) {
                    MToastUtils.showShortToast(R.string.film_release_review_failed);
                    finish();
                    return;
                }
                // bizCode is compared as the string "0".
                if ("0".equals(data.bizCode)) {
                    MToastUtils.showShortToast(data.bizMsg);
                    Intent intent = new Intent();
                    // 4 marks the seen state and 3 the want-to-see state; the caller reads them
                    // with the score, text and time extras.
                    wantSeeType = currentTab == 1 ? 4 : 3;
                    intent.putExtra("wantSeeType", wantSeeType);
                    intent.putExtra("mScore", String.valueOf(myScore));
                    intent.putExtra("mReviewContent", reviewContent);
                    intent.putExtra("mReviewTime", MTimeUtils.getLastDiffServerTime());
                    ReleaseFilmActivity.this.setResult(REQUEST_CODE, intent);
                    finish();
                } else {
                    // A non-zero bizCode keeps the screen open and shows the server's message.
                    MToastUtils.showShortToast(data.bizMsg);
                }
            }

            @Override
            public void onFailure(NetworkException exception, String msg) {
                // showSuccess drops the loading view so the user can retry.
                showSuccess();
                MToastUtils.showShortToast(msg);
            }
        });
    }

    /**
     * Deletes the entry by commentId; on success it returns wantSeeType 0 and closes.
     */
    public void deleteReview() {
        showLoading();
        presenter.sendCommentAction(movieId, commentId, new NetworkManager.NetworkListener<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean data, String str) {
                showSuccess();
                if (data == null) {
                    MToastUtils.showShortToast(R.string.film_delete_review_failed);
                    finish();
                    return;
                }
                if ("0".equals(data.bizCode)) {
                    MToastUtils.showShortToast(data.bizMsg);
                    Intent intent = new Intent();
                    intent.putExtra("wantSeeType", 0);
                    ReleaseFilmActivity.this.setResult(REQUEST_CODE, intent);
                    finish();
                } else {
                    MToastUtils.showShortToast(data.bizMsg);
                }
            }

            @Override
            public void onFailure(NetworkException exception, String msg) {
                showSuccess();
                MToastUtils.showShortToast(msg);
            }
        });
    }

    @OnClick({R.id.act_release_film_cancel, R.id.act_release_film_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_release_film_cancel:
                finish();
                break;
            case R.id.act_release_film_sure:
                // Submitting only goes ahead when the button's alpha is exactly 1, which
                // onPageSelected sets after a tab change.
                if (mSure.getAlpha() == 1.0f) {
                    if (mViewpager.getCurrentItem() == 1) {
                        // The seen tab needs a rating above zero, so the toast asks the user to
                        // tap the stars.
                        if (myScore <= 0) {
                            MToastUtils.showShortToast("请点击星星评分");
                            return;
                        }
                    }
                    submitReview();
                }
                break;
        }
    }
}
