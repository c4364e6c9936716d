/*
 * Shows a star rating and review editor for a film inside a ReleaseFilmActivity host, sharing
 * state through the host's myScore, reviewContent, mSure and deleteReview. The rating bar counts
 * stars while myScore uses a 10-point scale, so initDatas halves myScore into stars.
 * onRatingChanged doubles the rating back, and updateScore stores the result and labels it. Delete
 * is shown only when the host's wantSeeType is 4 and runs behind a confirm dialog.
 */
package com.cynetor.ticket.film.detail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.fragment.MBaseFragment;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.widget.DoubleBtnDialog;
import com.cynetor.ticket.film.detail.activity.ReleaseFilmActivity;

public class ReleaseFilmSeenFragment extends MBaseFragment {

    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rb_score)
    RatingBar rbScore;
    @BindView(R.id.frag_release_film_seen_review_et)
    EditText mReviewEt;
    @BindView(R.id.frag_release_film_delete_tv)
    TextView mDeleteTv;

    private RatingBar.OnRatingBarChangeListener ratingListener;
    private Context context;
    private Unbinder unbinder;

    @Override
    protected void onNetReload(View v) {

    }

    public ReleaseFilmSeenFragment() {
        // The method reference is built once here so initListener attaches this same listener
        // object.
        ratingListener = this::onRatingChanged;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        context = getActivity();
        unbinder = ButterKnife.bind(this, view);

        // the delete action is only offered for release type 4
        if (4 != ((ReleaseFilmActivity) context).wantSeeType) {
            mDeleteTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        rbScore.setOnRatingBarChangeListener(ratingListener);
        mReviewEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the like fragment, clearing the text leaves mSure's alpha unchanged.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                if (ReleaseFilmSeenFragment.this.context instanceof ReleaseFilmActivity) {
                    ((ReleaseFilmActivity) ReleaseFilmSeenFragment.this.context).mSure.setAlpha(1f);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        if (getActivity() != null) {
            // Example: myScore 7 sets 3.5 stars; if the rating listener is already attached it
            // reports 3.5, which is doubled back to 7 and relabels the score.
            float currentScore = ((ReleaseFilmActivity) getActivity()).myScore;
            rbScore.setRating(currentScore / 2f);
            mReviewEt.setText(((ReleaseFilmActivity) getActivity()).reviewContent);
        }
        showSuccess();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_release_film_seen;
    }


    @OnClick(R.id.frag_release_film_delete_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frag_release_film_delete_tv:
                new DoubleBtnDialog()
                        .setMessageRes(R.string.str_confirm_delete)
                        .setCancelRes(R.string.str_cancel, null)
                        .setConfirmRes(R.string.str_confirm, () -> confirmDelete())
                        .show(((MBaseActivity) context).getSupportFragmentManager(), "confirmCancel");
            default:
                break;
        }
        // After any click, including one that opens the dialog, mSure is made fully opaque.
        if (getActivity() != null) {
            ((ReleaseFilmActivity) context).mSure.setAlpha(1f);
        }
    }

    /**
     * Deletion itself is left to the host activity.
     */
    private void confirmDelete() {
        ((ReleaseFilmActivity) context).deleteReview();
    }


    private void updateScore(int score) {
        String scoreDesc = "";
        // A score of 0 never sticks: the bar is pushed back to half a star, and RatingBar notifies
        // its listener for programmatic changes too. updateScore therefore runs again with the new
        // rating doubled; at 0.5 that is 1, which stores myScore 1 and shows the lowest label.
        if (score == 0) {
            rbScore.setRating(0.5f);
            return;
        } else {
            // myScore is written before the label switch, so an out-of-range score is still stored
            // even though the default branch returns.
            if (getActivity() != null) {
                ((ReleaseFilmActivity) getActivity()).myScore = score;
            }
        }
        switch (score) {
            case 9:
            case 10:
                scoreDesc = "力荐";
                break;
            case 7:
            case 8:
                scoreDesc = "推荐";
                break;
            case 5:
            case 6:
                scoreDesc = "一般";
                break;
            case 3:
            case 4:
                scoreDesc = "较差";
                break;
            case 1:
            case 2:
                scoreDesc = "很差";
                break;
            // Scores above 10, which a bar with more than five stars could produce, leave the
            // previous label in place.
            default:
                return;
        }
        tvScore.setText(scoreDesc);
    }

    private void onRatingChanged(RatingBar ratingBar, float rating,
                                 boolean fromUser) {
        // Doubling converts stars to the 10-point scale, and intValue truncates: 3.5 stars gives
        // 7, and 1.75 would give 3.
        updateScore(new Float(rating * 2).intValue());
    }

}
