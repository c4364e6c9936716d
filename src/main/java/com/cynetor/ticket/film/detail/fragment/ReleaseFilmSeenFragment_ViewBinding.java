/*
 * Connects ReleaseFilmSeenFragment's score text, rating bar, review box and delete view to the
 * inflated layout, routes delete clicks to onViewClicked, and clears all of it in unbind.
 */
package com.cynetor.ticket.film.detail.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynetor.ticket.R;

public class ReleaseFilmSeenFragment_ViewBinding implements Unbinder {
  private ReleaseFilmSeenFragment target;

  private View deleteTvView;

  @UiThread
  public ReleaseFilmSeenFragment_ViewBinding(final ReleaseFilmSeenFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type, so the
    // layout must contain all four views.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", RatingBar.class);
    target.mReviewEt = Utils.findRequiredViewAsType(source, R.id.frag_release_film_seen_review_et, "field 'mReviewEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.frag_release_film_delete_tv, "field 'mDeleteTv' and method 'onViewClicked'");
    target.mDeleteTv = Utils.castView(view, R.id.frag_release_film_delete_tv, "field 'mDeleteTv'", TextView.class);
    deleteTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through because this handler switches on its id.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseFilmSeenFragment target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.rbScore = null;
    target.mReviewEt = null;
    target.mDeleteTv = null;

    // Detaching the listener stops the view from calling the fragment after unbinding.
    deleteTvView.setOnClickListener(null);
    deleteTvView = null;
  }
}
