/*
 * Shows a review text editor inside a ReleaseFilmActivity host, which every method here casts
 * getActivity() or the saved context to. initView binds the views, hides delete unless the host's
 * wantSeeType is 3 and prefills the host's reviewContent. initListener then makes the host's mSure
 * view fully opaque after each edit. Delete goes through a confirm dialog that calls the host's
 * deleteReview.
 */
package com.cynetor.ticket.film.detail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dravenix.base.fragment.MBaseFragment;
import com.cynetor.ticket.R;
import com.cynetor.ticket.common.widget.DoubleBtnDialog;
import com.cynetor.ticket.film.detail.activity.ReleaseFilmActivity;

import java.util.Objects;

public class ReleaseFilmLikeFragment extends MBaseFragment {
    @BindView(R.id.frag_release_film_delete_tv)
    TextView mDeleteTv;
    @BindView(R.id.frag_release_film_review_et)
    public EditText mReviewEt;
    private Unbinder unbinder;
    private Context context;

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        context = getActivity();
        // Bound views are null until this call, so it must come before the visibility and text
        // changes below; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // the delete action is only offered for release type 3
        if (3 != ((ReleaseFilmActivity) context).wantSeeType) {
            mDeleteTv.setVisibility(View.GONE);
        }
        if (getActivity() != null) {
            // Prefills any review text the host already holds, so an edit starts from it.
            mReviewEt.setText(((ReleaseFilmActivity) getActivity()).reviewContent);
        }
    }

    @Override
    protected void initListener() {
        mReviewEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, even clearing the box, makes the host's mSure view fully opaque; the
                // null checks skip this once the fragment is detached or mSure is unset.
                ReleaseFilmActivity activity = (ReleaseFilmActivity) getActivity();
                if (activity != null && activity.mSure != null) {
                    activity.mSure.setAlpha(1f);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        showSuccess();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_release_film;
    }


    @OnClick(R.id.frag_release_film_delete_tv)
    public void onViewClicked() {
        // Cancel has no action; requireNonNull throws if the fragment is already detached when the
        // click lands.
        new DoubleBtnDialog()
                .setMessageRes(R.string.str_confirm_delete)
                .setCancelRes(R.string.str_cancel, null)
                .setConfirmRes(R.string.str_confirm, () -> confirmDelete())
                .show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "confirmCancel");
    }

    private void confirmDelete() {
        ((ReleaseFilmActivity) context).deleteReview();
    }
}
